package com.torneria.mini.framework.data.scoringrule.mergepurge.mod.record;

import com.torneria.mini.framework.data.scoringrule.mergepurge.MergePurgeRecordScoringRule;

/**
 * Household rule: the same last name at the same address. Its field rules are configured in Spring XML.
 */
public class HouseholdScoringRule extends MergePurgeRecordScoringRule {
}
