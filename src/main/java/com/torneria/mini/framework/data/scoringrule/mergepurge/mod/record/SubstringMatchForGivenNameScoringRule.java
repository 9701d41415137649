package com.torneria.mini.framework.data.scoringrule.mergepurge.mod.record;

import com.torneria.mini.framework.data.scoringrule.mergepurge.MergePurgeRecordScoringRule;

/**
 * Individual rule whose given names may match by a shared start or ending (see the first-name field rule). Its field rules are configured in Spring XML.
 */
public class SubstringMatchForGivenNameScoringRule extends MergePurgeRecordScoringRule {
}
