/*
 * Holds the configuration of one match rule set: its identity, database name, record rules,
 * minimum confidence and query template. It only stores these values. MatchQueryBuilderImpl reads
 * the query template to build the candidate query, and each MatchRecordScoringRule in rules scores
 * a candidate.
 */
package com.torneria.mini.framework.data.scoringrule.match;

import com.torneria.mini.framework.data.scoringrule.QueryTemplateImpl;

import java.util.List;

/**
 * A set of Infoconnect record rules with the query template that finds candidates and the minimum confidence of a match.
 */
public class MatchRecordScoringRuleSet {

    private String ruleSetId;
    private String ruleSetName;
    private String databaseName;
    /**
     * Fixed at "Best" and given no setter, so every rule set reports the same method.
     */
    private final String scoreMethod = "Best";
    /**
     * Stays 0 when never set.
     */
    private double minimumConfidence;
    private List<MatchRecordScoringRule> rules;
    private QueryTemplateImpl queryTemplate;

    public String getRuleSetId() {
        return ruleSetId;
    }

    public void setRuleSetId(String ruleSetId) {
        this.ruleSetId = ruleSetId;
    }

    public String getRuleSetName() {
        return ruleSetName;
    }

    public void setRuleSetName(String ruleSetName) {
        this.ruleSetName = ruleSetName;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    /** @return how the rules' scores are combined; "Best" keeps the highest */
    public String getScoreMethod() {
        return scoreMethod;
    }

    public double getMinimumConfidence() {
        return minimumConfidence;
    }

    public void setMinimumConfidence(double minimumConfidence) {
        this.minimumConfidence = minimumConfidence;
    }

    public List<MatchRecordScoringRule> getRules() {
        return rules;
    }

    public void setRules(List<MatchRecordScoringRule> rules) {
        this.rules = rules;
    }

    /**
     * MatchQueryBuilderImpl.buildQuery dereferences this template, so it has to be set before a
     * query is built from the rule set.
     */
    public QueryTemplateImpl getQueryTemplate() {
        return queryTemplate;
    }

    public void setQueryTemplate(QueryTemplateImpl queryTemplate) {
        this.queryTemplate = queryTemplate;
    }
}
