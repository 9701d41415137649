package com.torneria.mini.framework.data.scoringrule.mergepurge.mod.record;

import com.torneria.mini.framework.data.scoringrule.mergepurge.MergePurgeRecordScoringRule;

/**
 * Individual rule: the same person, by first and last name, at the same address. Its field rules are configured in Spring XML.
 */
public class IndividualMatchScoringRule extends MergePurgeRecordScoringRule {
}
