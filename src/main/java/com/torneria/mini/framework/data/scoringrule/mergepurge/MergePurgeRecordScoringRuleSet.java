/*
 * Groups merge/purge record rules under a name, together with the query template used alongside
 * them; it only stores the values it is given.
 */
package com.torneria.mini.framework.data.scoringrule.mergepurge;

import com.torneria.mini.framework.data.scoringrule.QueryTemplateImpl;

import java.util.List;

/**
 * A named, ordered set of merge/purge record scoring rules.
 */
public class MergePurgeRecordScoringRuleSet {

    private String ruleSetName;
    /**
     * Null until setRules is called.
     */
    private List<MergePurgeRecordScoringRule> rules;
    private QueryTemplateImpl queryTemplate;

    public String getRuleSetName() {
        return ruleSetName;
    }

    public void setRuleSetName(String ruleSetName) {
        this.ruleSetName = ruleSetName;
    }

    /** @return the list that was set, not a copy */
    public List<MergePurgeRecordScoringRule> getRules() {
        return rules;
    }

    public void setRules(List<MergePurgeRecordScoringRule> rules) {
        this.rules = rules;
    }

    public QueryTemplateImpl getQueryTemplate() {
        return queryTemplate;
    }

    public void setQueryTemplate(QueryTemplateImpl queryTemplate) {
        this.queryTemplate = queryTemplate;
    }
}
