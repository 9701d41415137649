/*
 * Scores house numbers: two digit-only values at most range apart score 1.0, and anything else
 * falls through to the inherited option chain and Levenshtein similarity.
 */
package com.torneria.mini.framework.data.scoringrule.mergepurge.mod.field;

import com.torneria.mini.framework.data.scoringrule.mergepurge.MergePurgeFieldScoringRule;

/**
 * House-number rule: two numbers at most {@code range} apart match, otherwise Levenshtein similarity.
 */
public class HouseNumberScoringRule extends MergePurgeFieldScoringRule {

    /**
     * Eighteen digits always fit in a long, so the parseLong calls below cannot overflow.
     */
    private static final String NUMBER = "\\d{1,18}";

    private long range;

    public HouseNumberScoringRule() {
        setFieldName("houseNumber");
    }

    @Override
    protected double pairScore(String source, String target) {
        // With range 2, "12" against "14" gives 1.0; "012" and "12" parse equal, so they match
        // even at the default range of 0.
        if (source.matches(NUMBER) && target.matches(NUMBER) && Math.abs(Long.parseLong(source) - Long.parseLong(target)) <= range) {
            return 1.0;
        }
        return super.pairScore(source, target);
    }

    public void setRange(long range) {
        this.range = range;
    }
}
