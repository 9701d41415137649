package com.torneria.mini.framework.data.scoringrule;

import com.torneria.mini.framework.data.record.MatchResultRecord;

import java.util.List;

/**
 * A record-level scoring rule: a set of field scoring rules of type F applied to records of type R.
 */
public interface RecordScoringRule<F, R> {

    /** Keeps sums of weights such as 0.9999999999999999 equal to 1 in comparisons of scores. */
    double TOLERANCE = 1e-9;

    /** @return the score of the target record against the source record */
    double calculateScore(R source, R target);

    /** @return the name the results of this rule report */
    String getRuleName();

    /** @return the field scoring rules this record rule combines */
    List<F> getFieldScoringRules();

    /** @return the score given to a pair of records that this rule matches */
    double getModifiedScore();

    /**
     * Sets the result's score and rule name to those of the best rule (the first one on ties), or to 0 and no rule name
     * when no rule scores above 0.
     */
    static <R> void setBestScore(List<? extends RecordScoringRule<?, R>> rules, R source, R target,
            MatchResultRecord<?> result) {
        double best = 0.0;
        String ruleName = null;
        for (RecordScoringRule<?, R> rule : rules) {
            double score = rule.calculateScore(source, target);
            if (score > best + TOLERANCE) {
                best = score;
                ruleName = rule.getRuleName();
            }
        }
        result.setScore(best);
        result.setRuleName(ruleName);
    }
}
