package com.torneria.mini.framework.scoringsystem.match;

import com.torneria.mini.framework.data.record.MatchResultRecord;
import com.torneria.mini.framework.data.record.solr.InfoconnectRecord;

/**
 * Scores one Infoconnect candidate record against a source record.
 */
public interface MatchRecordScoringEngine {

    /** @return the candidate's id with its best rule and score; no rule name when it stays below the confidence */
    MatchResultRecord<String> getScoreResult(InfoconnectRecord source, InfoconnectRecord target);
}
