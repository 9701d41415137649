package com.torneria.mini.framework.data.scoringrule.mergepurge.mod.field;

import com.torneria.mini.framework.data.scoringrule.mergepurge.MergePurgeFieldScoringRule;

/**
 * First-name rule: an initial, a common start of 3 letters or a common ending of 4 letters counts as a match,
 * otherwise Levenshtein similarity.
 */
public class FirstNameScoringRule extends MergePurgeFieldScoringRule {

    public FirstNameScoringRule() {
        setFieldName("firstName");
        setInitialMatch(true);
        setCommonPrefixMinLength(3);
        setSuffixMinLength(4);
    }
}
