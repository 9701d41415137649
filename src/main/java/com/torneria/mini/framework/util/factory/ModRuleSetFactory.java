package com.torneria.mini.framework.util.factory;

import com.torneria.mini.framework.data.scoringrule.mergepurge.MergePurgeRecordScoringRuleSet;

import java.util.Map;

/**
 * Hands out the configured merge/purge (MOD) rule sets by their id.
 */
public class ModRuleSetFactory {

    private Map<String, MergePurgeRecordScoringRuleSet> ruleSets;

    /** @return the rule set configured under the id, or null */
    public MergePurgeRecordScoringRuleSet getRuleSetById(String id) {
        return ruleSets.get(id);
    }

    public void setRuleSets(Map<String, MergePurgeRecordScoringRuleSet> ruleSets) {
        this.ruleSets = ruleSets;
    }
}
