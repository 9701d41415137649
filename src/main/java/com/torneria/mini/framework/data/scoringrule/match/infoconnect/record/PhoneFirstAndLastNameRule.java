package com.torneria.mini.framework.data.scoringrule.match.infoconnect.record;

import com.torneria.mini.framework.data.scoringrule.match.MatchRecordScoringRule;

/**
 * Record rule matching on phone first and last name; its field rules and weights come from the rule XML.
 */
public class PhoneFirstAndLastNameRule extends MatchRecordScoringRule {
}
