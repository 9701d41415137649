package com.torneria.mini.framework.data.scoringrule.mergepurge.mod.field;

import com.torneria.mini.framework.data.scoringrule.mergepurge.MergePurgeFieldScoringRule;

/**
 * House-number rule: two numbers at most {@code range} apart match, otherwise Levenshtein similarity.
 */
public class HouseNumberScoringRule extends MergePurgeFieldScoringRule {

    private static final String NUMBER = "\\d{1,18}";

    private long range;

    public HouseNumberScoringRule() {
        setFieldName("houseNumber");
    }

    @Override
    protected double pairScore(String a, String b) {
        if (a.matches(NUMBER) && b.matches(NUMBER) && Math.abs(Long.parseLong(a) - Long.parseLong(b)) <= range) {
            return 1.0;
        }
        return super.pairScore(a, b);
    }

    public void setRange(long range) {
        this.range = range;
    }
}
