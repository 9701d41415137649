package com.torneria.mini.framework.scoringsystem.match;

import com.torneria.mini.framework.data.record.MatchResultRecordImpl;
import com.torneria.mini.framework.data.record.solr.InfoconnectRecord;
import com.torneria.mini.framework.data.scoringrule.RecordScoringRule;
import com.torneria.mini.framework.data.scoringrule.match.MatchRecordScoringRuleSet;

/**
 * Scores a candidate with every rule of a rule set and keeps the best rule (the first one on ties) when its score
 * reaches the rule set's minimum confidence.
 */
public class MatchRecordScoringEngineImpl {

    private MatchRecordScoringRuleSet recordScoringRuleSet;

    public MatchRecordScoringRuleSet getRecordScoringRuleSet() {
        return recordScoringRuleSet;
    }

    public void setRecordScoringRuleSet(MatchRecordScoringRuleSet recordScoringRuleSet) {
        this.recordScoringRuleSet = recordScoringRuleSet;
    }

    /** @return the candidate's id with its best rule and score; no rule name when it stays below the confidence */
    public MatchResultRecordImpl<String> getScoreResult(InfoconnectRecord source, InfoconnectRecord target) {
        return score(source, target, new MatchResultRecordImpl<String>());
    }

    /** Fills result with the target's id and the best rule's name and score. */
    <R extends MatchResultRecordImpl<String>> R score(InfoconnectRecord source, InfoconnectRecord target, R result) {
        result.setId(target.getId());
        RecordScoringRule.setBestScore(recordScoringRuleSet.getRules(), source, target, result);
        if (result.getScore() < recordScoringRuleSet.getMinimumConfidence() - RecordScoringRule.TOLERANCE) {
            result.setScore(0.0);
            result.setRuleName(null);
        }
        return result;
    }
}
