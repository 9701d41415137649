package com.torneria.mini.framework.data.scoringrule.mergepurge.mod.record;

import com.torneria.mini.framework.data.scoringrule.mergepurge.MergePurgeRecordScoringRule;

/**
 * Married-woman rule: the same woman by given name and address, the last name may differ. Its field rules are configured in Spring XML.
 */
public class MarriedWomanMatchWithGivenNameScoringRule extends MergePurgeRecordScoringRule {
}
