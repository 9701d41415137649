package com.torneria.mini.framework.scoringsystem.match;

import com.torneria.mini.framework.data.record.MatchResultRecord;
import com.torneria.mini.framework.data.record.solr.InfoconnectRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * Scores every record of a candidate pool against a source record and keeps, in pool order, those whose best rule
 * reaches the minimum confidence.
 *
 * @param <R> the result type the scoring engine returns
 */
public class MatchScoringSystem<R extends MatchResultRecord<String>> {

    private String name;
    private MatchRecordScoringEngineImpl scoringEngine;
    private InfoconnectRecord sourceRecord;
    private List<InfoconnectRecord> candidatePool;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScoringEngine(MatchRecordScoringEngineImpl scoringEngine) {
        this.scoringEngine = scoringEngine;
    }

    public void setSourceRecord(InfoconnectRecord sourceRecord) {
        this.sourceRecord = sourceRecord;
    }

    public void setCandidatePool(List<InfoconnectRecord> candidatePool) {
        this.candidatePool = candidatePool;
    }

    /** @return the matching candidates' results, in pool order */
    @SuppressWarnings("unchecked")
    public List<R> getScoringResult() {
        List<R> results = new ArrayList<>();
        for (InfoconnectRecord candidate : candidatePool) {
            MatchResultRecord<String> result = scoringEngine.getScoreResult(sourceRecord, candidate);
            if (result.getRuleName() != null) {
                results.add((R) result);
            }
        }
        return results;
    }
}
