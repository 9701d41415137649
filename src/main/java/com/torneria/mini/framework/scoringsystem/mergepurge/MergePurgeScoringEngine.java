package com.torneria.mini.framework.scoringsystem.mergepurge;

import com.torneria.mini.framework.data.record.mod.ModResultRecord;
import com.torneria.mini.framework.data.record.mod.ModSearchResult;
import com.torneria.mini.framework.data.scoringrule.mergepurge.MergePurgeRecordScoringRule;
import com.torneria.mini.framework.data.scoringrule.mergepurge.MergePurgeRecordScoringRuleSet;
import com.torneria.mini.framework.scoringsystem.exception.ScoringEngineException;

/**
 * Scores a merge/purge target against its source with every rule of a rule set and keeps the best rule (the first
 * one on ties).
 */
public class MergePurgeScoringEngine {

    private static final double TOLERANCE = 1e-9;

    private MergePurgeRecordScoringRuleSet recordScoringRuleSet;

    public MergePurgeRecordScoringRuleSet getRecordScoringRuleSet() {
        return recordScoringRuleSet;
    }

    public void setRecordScoringRuleSet(MergePurgeRecordScoringRuleSet recordScoringRuleSet) {
        this.recordScoringRuleSet = recordScoringRuleSet;
    }

    /** @return true when the rule set holds at least one rule */
    boolean hasRules() {
        return recordScoringRuleSet != null && recordScoringRuleSet.getRules() != null
                && !recordScoringRuleSet.getRules().isEmpty();
    }

    /**
     * @return the best score of target against source, with the matching rule's name; score 0 and no rule name when
     *         no rule matches
     */
    public ModResultRecord getScoreResult(ModSearchResult source, ModSearchResult target) {
        if (!hasRules()) {
            throw new ScoringEngineException("Empty rule set");
        }
        double best = 0.0;
        String ruleName = null;
        for (MergePurgeRecordScoringRule rule : recordScoringRuleSet.getRules()) {
            double score = rule.calculateScore(source, target);
            if (score > best + TOLERANCE) {
                best = score;
                ruleName = rule.getRuleName();
            }
        }
        ModResultRecord result = new ModResultRecord();
        result.setId(source.getId());
        result.setDupId(target.getId());
        result.setScore(ruleName == null ? 0.0 : best);
        result.setRuleName(ruleName);
        return result;
    }
}
