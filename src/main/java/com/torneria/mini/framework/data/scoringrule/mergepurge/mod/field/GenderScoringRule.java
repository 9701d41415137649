package com.torneria.mini.framework.data.scoringrule.mergepurge.mod.field;

import com.torneria.mini.framework.data.scoringrule.mergepurge.MergePurgeFieldScoringRule;

/**
 * Gender rule: a blank or unknown ("u") source gender matches any target, otherwise the genders must be equal.
 */
public class GenderScoringRule extends MergePurgeFieldScoringRule {

    public GenderScoringRule() {
        setFieldName("gender");
    }

    @Override
    public double calculateScore(String source, String target) {
        String s = normalize(source);
        return s.isEmpty() || s.equals("u") || s.equals(normalize(target)) ? 1.0 : 0.0;
    }
}
