package com.torneria.mini.framework.data.scoringrule.mergepurge.mod.field;

import com.torneria.mini.framework.data.scoringrule.mergepurge.MergePurgeFieldScoringRule;

/**
 * Last-name rule: Levenshtein similarity, best of the whole names and their space- or hyphen-separated parts.
 */
public class LastNameScoringRule extends MergePurgeFieldScoringRule {

    public LastNameScoringRule() {
        setFieldName("lastName");
        setTokenizing(Tokenizing.WHOLE_AND_TOKENS);
    }
}
