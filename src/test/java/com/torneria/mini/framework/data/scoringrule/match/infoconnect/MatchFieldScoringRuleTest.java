/*
 * Scores name pairs with a general field rule bean and provides getScoreNullEmptyShared, which the
 * other field rule tests in this package call to check that every null and empty pairing scores
 * 1.0. The tolerance and expected-value constants are public and static, so other tests can use
 * them.
 */
package com.torneria.mini.framework.data.scoringrule.match.infoconnect;

import com.torneria.mini.framework.data.scoringrule.match.MatchFieldScoringRule;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class MatchFieldScoringRuleTest {
    /**
     * Tolerance for every comparison here; expected values are rounded to three decimals, such as
     * 0.833 for 5/6.
     */
    public static final double DIFFERENCE = 0.001;
    public static final double EXPECTED08 = 0.8;
    public static final double EXPECTED06 = 0.6;
    public static final double EXPECTED04 = 0.4;
    public static final double EXPECTED02 = 0.2;
    public static final double EXPECTED0833 = 0.833;
    public static final double EXPECTED0714 = 0.714;

    private ApplicationContext context;
    private MatchFieldScoringRule ruleCommons;

    @BeforeClass
    public void beforeClass() {
        context = new ClassPathXmlApplicationContext("InfoconnectTestConfiguration.xml");
        ruleCommons = (MatchFieldScoringRule) context.getBean("FieldScoringRuleCommonsTest");
    }
    
    @Test
    public void getScore() {
        double score = ruleCommons.calculateScore("smith", "smith");
        Assert.assertEquals(score, 1.0, DIFFERENCE);
        score = ruleCommons.calculateScore("smith", "sith");
        Assert.assertEquals(EXPECTED08, score, DIFFERENCE);
        score = ruleCommons.calculateScore("smith", "smi");
        Assert.assertEquals(score, EXPECTED06, DIFFERENCE);
        score = ruleCommons.calculateScore("smith", "sm");
        Assert.assertEquals(score, EXPECTED04, DIFFERENCE);
        score = ruleCommons.calculateScore("smith", "tmith");
        Assert.assertEquals(score, EXPECTED08, DIFFERENCE);
        score = ruleCommons.calculateScore("smith", "ith");
        Assert.assertEquals(score, EXPECTED06, DIFFERENCE);
        score = ruleCommons.calculateScore("smith", "sm-ith");
        Assert.assertEquals(score, EXPECTED0833, DIFFERENCE);
        // "smy ith" is two insertions from "smith" over seven characters: 1 - 2/7 ≈ 0.714.
        score = ruleCommons.calculateScore("smith", "smy ith");
        Assert.assertEquals(score, EXPECTED0714, DIFFERENCE );
        // With a leading space and two words the result 0.8 matches "smyth" alone, one
        // substitution in five letters, rather than the whole ten-character string.
        score = ruleCommons.calculateScore("smith", " ith smyth");
        Assert.assertEquals(score, EXPECTED08, DIFFERENCE );
    }
    @Test
    public void getScoreNullEmpty() {
        getScoreNullEmptyShared(ruleCommons);
    }
    
    /**
     * Requires 1.0 for both empty, empty against null in each order, and both null, so null and
     * empty are treated alike and two missing values count as a full match.
     */
    public static void getScoreNullEmptyShared(MatchFieldScoringRule hnr) {
        double score = hnr.calculateScore("", "");
        Assert.assertEquals(score, 1.0, DIFFERENCE);
        score = hnr.calculateScore("", null);
        Assert.assertEquals(score, 1.0, DIFFERENCE);
        score = hnr.calculateScore(null, "");
        Assert.assertEquals(score, 1.0, DIFFERENCE);
        score = hnr.calculateScore(null, null);
        Assert.assertEquals(score, 1.0, DIFFERENCE);
 
    }


}
