package com.torneria.mini.framework.data.scoringrule.mergepurge.mod.field;

import com.torneria.mini.framework.data.scoringrule.mergepurge.MergePurgeFieldScoringRule;

/**
 * PO-box number rule: the numbers must be equal; a blank source number counts as a match.
 */
public class POBoxNumberScoringRule extends MergePurgeFieldScoringRule {

    public POBoxNumberScoringRule() {
        setFieldName("houseNumber");
        setExactMatch(true);
        setBlankMatch(true);
    }
}
