package com.torneria.mini.framework.data.scoringrule.match.infoconnect.record;

import com.torneria.mini.framework.data.scoringrule.match.MatchRecordScoringRule;

/**
 * Record rule matching on last and first name address; its field rules and weights come from the rule XML.
 */
public class LastAndFirstNameAddressRule extends MatchRecordScoringRule {
}
