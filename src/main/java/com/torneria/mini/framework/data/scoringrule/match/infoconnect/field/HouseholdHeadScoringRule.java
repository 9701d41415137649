package com.torneria.mini.framework.data.scoringrule.match.infoconnect.field;

import com.torneria.mini.framework.data.scoringrule.match.MatchFieldScoringRule;

/**
 * Household-head field rule: a target that is not the head of its household ("0") scores the field confidence, else 1.0.
 */
public class HouseholdHeadScoringRule extends MatchFieldScoringRule {

    private static final String NOT_HEAD_OF_HOUSEHOLD = "0";

    public HouseholdHeadScoringRule() {
        setRequired(false);
    }

    @Override
    public double calculateScore(String source, String target) {
        return NOT_HEAD_OF_HOUSEHOLD.equals(target) ? getFieldConfidence() : 1.0;
    }
}
