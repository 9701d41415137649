/*
 * Scores the title field 1.0 only when both records' normalised titles equal "mrs", and 0 in every
 * other case.
 */
package com.torneria.mini.framework.data.scoringrule.mergepurge.mod.field;

import com.torneria.mini.framework.data.scoringrule.mergepurge.MergePurgeFieldScoringRule;

/**
 * Married-woman title rule: matches only when both titles are "mrs".
 */
public class MarriedWomanTitleScoringRule extends MergePurgeFieldScoringRule {

    private static final String MRS = "mrs";

    public MarriedWomanTitleScoringRule() {
        // Binds the rule to the "title" case of MergePurgeRecordScoringRule.getFieldValue.
        setFieldName("title");
    }

    @Override
    public double calculateScore(String source, String target) {
        return MRS.equals(normalize(source)) && MRS.equals(normalize(target)) ? 1.0 : 0.0;
    }
}
