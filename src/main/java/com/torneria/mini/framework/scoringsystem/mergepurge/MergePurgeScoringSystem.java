package com.torneria.mini.framework.scoringsystem.mergepurge;

import com.torneria.mini.framework.data.record.mod.ModResultRecord;
import com.torneria.mini.framework.data.record.mod.ModSearchResult;
import com.torneria.mini.framework.data.scoringrule.RecordScoringRule;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the duplicate of a MOD source record in a candidate pool: the candidate with the highest score, then the
 * highest grade (when a grade is set), then the earliest in the pool. The source itself is skipped.
 */
public class MergePurgeScoringSystem {

    private String name;
    private MergePurgeScoringEngine scoringEngine;
    private Grade<ModSearchResult, Integer> grade;
    private ModSearchResult sourceRecord;
    private List<ModSearchResult> candidatePool;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScoringEngine(MergePurgeScoringEngine scoringEngine) {
        this.scoringEngine = scoringEngine;
    }

    public void setGrade(Grade<ModSearchResult, Integer> grade) {
        this.grade = grade;
    }

    public void setSourceRecord(ModSearchResult sourceRecord) {
        this.sourceRecord = sourceRecord;
    }

    public void setCandidatePool(List<ModSearchResult> candidatePool) {
        this.candidatePool = candidatePool;
    }

    /** @return the best duplicate of the source record, or an empty list when no candidate matches */
    public List<ModResultRecord> getScoringResult() {
        ModResultRecord best = null;
        int bestGrade = 0;
        for (ModSearchResult candidate : candidatePool) {
            if (candidate == sourceRecord
                    || (candidate.getId() != null && candidate.getId().equals(sourceRecord.getId()))) {
                continue;
            }
            ModResultRecord result = scoringEngine.getScoreResult(sourceRecord, candidate);
            if (result.getScore() <= 0) {
                continue;
            }
            int candidateGrade = grade == null ? 0 : grade.getGrade(candidate);
            if (best == null || result.getScore() > best.getScore() + RecordScoringRule.TOLERANCE
                    || (result.getScore() > best.getScore() - RecordScoringRule.TOLERANCE
                            && candidateGrade > bestGrade)) {
                best = result;
                bestGrade = candidateGrade;
            }
        }
        List<ModResultRecord> results = new ArrayList<>();
        if (best != null) {
            results.add(best);
        }
        return results;
    }
}
