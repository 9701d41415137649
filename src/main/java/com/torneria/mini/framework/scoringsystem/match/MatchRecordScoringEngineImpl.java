package com.torneria.mini.framework.scoringsystem.match;

import com.torneria.mini.framework.data.record.MatchResultRecordImpl;
import com.torneria.mini.framework.data.record.solr.InfoconnectRecord;
import com.torneria.mini.framework.data.scoringrule.match.MatchRecordScoringRule;
import com.torneria.mini.framework.data.scoringrule.match.MatchRecordScoringRuleSet;

/**
 * Scores a candidate with every rule of a rule set and keeps the best rule (the first one on ties) when its score
 * reaches the rule set's minimum confidence.
 */
public class MatchRecordScoringEngineImpl implements MatchRecordScoringEngine {

    /** Keeps sums of weights such as 0.9999999999999999 equal to 1 in comparisons. */
    private static final double TOLERANCE = 1e-9;

    private MatchRecordScoringRuleSet recordScoringRuleSet;

    public MatchRecordScoringRuleSet getRecordScoringRuleSet() {
        return recordScoringRuleSet;
    }

    public void setRecordScoringRuleSet(MatchRecordScoringRuleSet recordScoringRuleSet) {
        this.recordScoringRuleSet = recordScoringRuleSet;
    }

    @Override
    public MatchResultRecordImpl<String> getScoreResult(InfoconnectRecord source, InfoconnectRecord target) {
        return score(source, target, new MatchResultRecordImpl<String>());
    }

    /** Fills result with the target's id and the best rule's name and score. */
    <R extends MatchResultRecordImpl<String>> R score(InfoconnectRecord source, InfoconnectRecord target, R result) {
        double best = 0.0;
        String ruleName = null;
        for (MatchRecordScoringRule rule : recordScoringRuleSet.getRules()) {
            double score = rule.calculateScore(source, target);
            if (score > best + TOLERANCE) {
                best = score;
                ruleName = rule.getRuleName();
            }
        }
        boolean confident = ruleName != null && best >= recordScoringRuleSet.getMinimumConfidence() - TOLERANCE;
        result.setId(target.getId());
        result.setScore(confident ? best : 0.0);
        result.setRuleName(confident ? ruleName : null);
        return result;
    }
}
