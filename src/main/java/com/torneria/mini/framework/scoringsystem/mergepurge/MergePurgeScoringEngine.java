package com.torneria.mini.framework.scoringsystem.mergepurge;

import com.torneria.mini.framework.data.record.mod.ModResultRecord;
import com.torneria.mini.framework.data.record.mod.ModSearchResult;
import com.torneria.mini.framework.data.scoringrule.RecordScoringRule;
import com.torneria.mini.framework.data.scoringrule.mergepurge.MergePurgeRecordScoringRuleSet;
import com.torneria.mini.framework.scoringsystem.exception.ScoringEngineException;

/**
 * Scores a merge/purge target against its source with every rule of a rule set and keeps the best rule (the first
 * one on ties).
 */
public class MergePurgeScoringEngine {

    private MergePurgeRecordScoringRuleSet recordScoringRuleSet;

    public MergePurgeRecordScoringRuleSet getRecordScoringRuleSet() {
        return recordScoringRuleSet;
    }

    public void setRecordScoringRuleSet(MergePurgeRecordScoringRuleSet recordScoringRuleSet) {
        this.recordScoringRuleSet = recordScoringRuleSet;
    }

    /**
     * @return the best score of target against source, with the matching rule's name; score 0 and no rule name when
     *         no rule matches
     */
    public ModResultRecord getScoreResult(ModSearchResult source, ModSearchResult target) {
        if (recordScoringRuleSet == null || recordScoringRuleSet.getRules() == null
                || recordScoringRuleSet.getRules().isEmpty()) {
            throw new ScoringEngineException("Empty rule set");
        }
        ModResultRecord result = new ModResultRecord();
        result.setId(source.getId());
        result.setDupId(target.getId());
        RecordScoringRule.setBestScore(recordScoringRuleSet.getRules(), source, target, result);
        return result;
    }
}
