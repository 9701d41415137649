/*
 * Scores first-name pairs with the field rule bean defined in the test Spring configuration,
 * pinning the expected similarity values and the shared null and empty cases.
 */
package com.torneria.mini.framework.data.scoringrule.match.infoconnect;

import com.torneria.mini.framework.data.scoringrule.match.MatchFieldScoringRule;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class FirstNameScoringRuleTest {
    private ApplicationContext context;
    private MatchFieldScoringRule fnr;

    @BeforeClass
    public void beforeClass() {
        context = new ClassPathXmlApplicationContext("InfoconnectTestConfiguration.xml");
        fnr = (MatchFieldScoringRule) context.getBean("PLFFirstNameScoringTest");
    }
    
    @Test
    public void getScore() {
        double score = fnr.calculateScore("smith", "smith");
        Assert.assertEquals(1.0, score, 0.001);
        // Most expected values fit one minus edits over the longer length: "sith" is one deletion
        // from five letters, 1 - 1/5 = 0.8, and "sm-ith" is one insertion in six, 1 - 1/6 ≈ 0.833.
        score = fnr.calculateScore("smith", "sith");
        Assert.assertEquals(0.8, score, 0.001);
        // Here "smi" and "tmith" expect 1.0, unlike the last-name bean's 0.6 and 0.8, while "sm"
        // still expects 0.4, so this bean scores those pairs differently.
        score = fnr.calculateScore("smith", "smi");
        Assert.assertEquals(1.0, score, 0.001);
        score = fnr.calculateScore("smith", "sm");
        Assert.assertEquals(0.4, score, 0.001);
        score = fnr.calculateScore("smith", "tmith");
        Assert.assertEquals(1.0, score, 0.001);
        score = fnr.calculateScore("smith", "ith");
        Assert.assertEquals(0.6, score, 0.001);
        score = fnr.calculateScore("smith", "sm-ith");
        Assert.assertEquals(0.833, score, 0.001);

    }
    
    @Test
    public void getScoreNullEmpty() {
        MatchFieldScoringRuleTest.getScoreNullEmptyShared(fnr);
    }

}
