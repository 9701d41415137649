package com.torneria.mini.framework.data.scoringrule.mergepurge.mod.field;

import com.torneria.mini.framework.data.scoringrule.mergepurge.MergePurgeFieldScoringRule;

/**
 * Married-woman gender rule: the target must be female ("f") and the source not male ("m"); two blanks match.
 */
public class MarriedWomanGenderScoringRule extends MergePurgeFieldScoringRule {

    public MarriedWomanGenderScoringRule() {
        setFieldName("gender");
    }

    @Override
    public double calculateScore(String source, String target) {
        String s = normalize(source);
        String t = normalize(target);
        return s.isEmpty() && t.isEmpty() || t.equals("f") && !s.equals("m") ? 1.0 : 0.0;
    }
}
