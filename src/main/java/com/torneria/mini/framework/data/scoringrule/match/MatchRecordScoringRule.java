package com.torneria.mini.framework.data.scoringrule.match;

import com.torneria.mini.framework.data.record.solr.InfoconnectRecord;
import com.torneria.mini.framework.data.scoringrule.RecordScoringRule;

import java.util.List;

import org.codehaus.jackson.annotate.JsonTypeInfo;

/**
 * An Infoconnect record rule: the weighted mean of its field rules' scores, times the modified score.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.CLASS, include = JsonTypeInfo.As.PROPERTY, property = "@class")
public class MatchRecordScoringRule implements RecordScoringRule<MatchFieldScoringRule, InfoconnectRecord> {

    private String ruleName;
    private List<MatchFieldScoringRule> fieldScoringRules;
    private double modifiedScore = 1.0;

    /**
     * Scores two records: 0 when a required field is blank on either side or a field scores below its minimum, otherwise
     * the weighted mean of the field scores multiplied by the modified score.
     */
    public double calculateScore(InfoconnectRecord source, InfoconnectRecord target) {
        double weighted = 0.0;
        double weights = 0.0;
        for (MatchFieldScoringRule fieldRule : fieldScoringRules) {
            String sourceValue = source.getField(fieldRule.getFieldType());
            String targetValue = target.getField(fieldRule.getFieldType());
            if (fieldRule.isRequired()
                    && (MatchFieldScoringRule.isBlank(sourceValue) || MatchFieldScoringRule.isBlank(targetValue))) {
                return 0.0;
            }
            double score = fieldRule.calculateScore(sourceValue, targetValue);
            if (score < fieldRule.getMinimumScore()) {
                return 0.0;
            }
            weighted += fieldRule.getWeight() * score;
            weights += fieldRule.getWeight();
        }
        return weights == 0.0 ? 0.0 : weighted / weights * modifiedScore;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    @Override
    public List<MatchFieldScoringRule> getFieldScoringRules() {
        return fieldScoringRules;
    }

    public void setFieldScoringRules(List<MatchFieldScoringRule> fieldScoringRules) {
        this.fieldScoringRules = fieldScoringRules;
    }

    @Override
    public double getModifiedScore() {
        return modifiedScore;
    }

    public void setModifiedScore(double modifiedScore) {
        this.modifiedScore = modifiedScore;
    }
}
