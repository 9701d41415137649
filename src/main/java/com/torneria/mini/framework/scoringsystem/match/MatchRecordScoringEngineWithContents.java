/*
 * Scores a candidate through the base engine's shared score method and then attaches the candidate
 * record to the result. The record is attached even when the score fell below the confidence and
 * was reset to zero.
 */
package com.torneria.mini.framework.scoringsystem.match;

import com.torneria.mini.framework.data.record.MatchResultRecordWithContents;
import com.torneria.mini.framework.data.record.solr.InfoconnectRecord;

/**
 * A match scoring engine whose results also carry the scored candidate record.
 */
public class MatchRecordScoringEngineWithContents extends MatchRecordScoringEngineImpl {

    @Override
    public MatchResultRecordWithContents getScoreResult(InfoconnectRecord source, InfoconnectRecord target) {
        MatchResultRecordWithContents result = score(source, target, new MatchResultRecordWithContents());
        result.setContent(target);
        return result;
    }
}
