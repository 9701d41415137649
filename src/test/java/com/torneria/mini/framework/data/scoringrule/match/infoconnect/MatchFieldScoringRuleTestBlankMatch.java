/*
 * Runs the same name pairs against the bean configured for blank matching and pins where its
 * scores differ from the general rule. The two-word value " ith smyth" scores 0.4 rather than 0.8,
 * and an empty first value against a non-empty second scores 1.0.
 */
package com.torneria.mini.framework.data.scoringrule.match.infoconnect;

import com.torneria.mini.framework.data.scoringrule.match.MatchFieldScoringRule;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class MatchFieldScoringRuleTestBlankMatch {
    private ApplicationContext context;
    private MatchFieldScoringRule ruleCommons;

    @BeforeClass
    public void beforeClass() {
        context = new ClassPathXmlApplicationContext("InfoconnectTestConfiguration.xml");
        ruleCommons = (MatchFieldScoringRule) context.getBean("FieldScoringRuleCommonsTestBlankMatch");
    }

    
    @Test
    public void getScore() {

        double score = ruleCommons.calculateScore("smith", "smith");
        Assert.assertEquals(score, 1.0, 0.001);
        score = ruleCommons.calculateScore("smith", "sith");
        Assert.assertEquals(0.8, score, 0.001);
        score = ruleCommons.calculateScore("smith", "smi");
        Assert.assertEquals(score, 0.6, 0.001);
        score = ruleCommons.calculateScore("smith", "sm");
        Assert.assertEquals(score, 0.4, 0.001);
        score = ruleCommons.calculateScore("smith", "tmith");
        Assert.assertEquals(score, 0.8, 0.001);
        score = ruleCommons.calculateScore("smith", "ith");
        Assert.assertEquals(score, 0.6, 0.001);
        score = ruleCommons.calculateScore("smith", "sm-ith");
        Assert.assertEquals(score, 0.833, 0.001);
        // 0.4 fits scoring the whole string: "smith" is not a subsequence of " ith smyth", so at
        // least six edits are needed, and 1 - 6/10 = 0.4.
        score = ruleCommons.calculateScore("smith", " ith smyth");
        Assert.assertEquals(score, 0.4, 0.001 );
        score = ruleCommons.calculateScore("smith", "smy ith");
        Assert.assertEquals(score, 0.714, 0.001 );
        // An empty first value against "sm-ith" still scores 1.0, so a blank on the first side
        // counts as a match whatever the second holds.
        score = ruleCommons.calculateScore("", "sm-ith");
        Assert.assertEquals(score, 1.0, 0.001 );
    }
    @Test
    public void getScoreNullEmpty() {
        MatchFieldScoringRuleTest.getScoreNullEmptyShared(ruleCommons);
    }

}
