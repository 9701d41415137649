/*
 * Loads a Spring XML context from the classpath and checks the shape of the rule set bean it
 * defines: its id, its single record rule, that rule's name and how many field rules that rule
 * holds.
 */
package com.torneria.mini.framework.data.scoringrule.match;

import java.util.List;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class MatchRecordScoringRuleSetTest {
    private ApplicationContext ruleAppContext;
    private MatchRecordScoringRuleSet ruleset = null;

    @BeforeClass
    public void beforeClass() {
        ruleAppContext = new ClassPathXmlApplicationContext("geo_match_test_rules.xml");
        // The cast throws ClassCastException if the bean is not a MatchRecordScoringRule, so a
        // wrong bean fails setup before any assertion runs.
        ruleset = (MatchRecordScoringRuleSet) ruleAppContext.getBean("nameGeolocationRuleSet");
    }

    @Test
    public void MatchRecordScoringRuleSet() {
        Assert.assertEquals("geomatch_0", ruleset.getRuleSetId());
        List<MatchRecordScoringRule> rules = ruleset.getRules();
        Assert.assertEquals(1, rules.size());
        MatchRecordScoringRule rule = rules.get(0);
        Assert.assertEquals("LastAndFirstNameRule", rule.getRuleName());
        Assert.assertEquals(2, rule.getFieldScoringRules().size());
    }
}
