package com.torneria.mini.framework.data.scoringrule.mergepurge.mod.record;

import com.torneria.mini.framework.data.scoringrule.mergepurge.MergePurgeRecordScoringRule;

/**
 * Married-woman rule: the same "mrs" by last name and address. Its field rules are configured in Spring XML.
 */
public class MarriedWomanMatchWithLastNameScoringRule extends MergePurgeRecordScoringRule {
}
