/*
 * Runs the same name pairs as MergePurgeFieldScoringRuleTest against the tokenizing field rule
 * bean, whose expected scores are lower for partial matches. The rule comes from
 * MODTestConfiguration.xml once per class and is shared by both tests.
 */
package com.torneria.mini.framework.data.scoringrule.mergepurge;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class MergePurgeFieldScoringRuleTokenizingTest {

    public static final double DIFFERENCE = 0.001;
    public static final double DIFFERENCE08 = 0.8;
    public static final double DIFFERENCE06 = 0.6;
    public static final double DIFFERENCE04 = 0.4;
    public static final double DIFFERENCE02 = 0.2;
    public static final double DIFFERENCE0833 = 0.833;
    private ApplicationContext context;
    private MergePurgeFieldScoringRule fcr;

    @BeforeClass
    public void beforeClass() {
        context = new ClassPathXmlApplicationContext(new String[]{"MODTestConfiguration.xml"});
        fcr = (MergePurgeFieldScoringRule) context.getBean("FieldCommonsScoringTokenizingTest");

    }

    @Test
    public void getScore() {
        double score = fcr.calculateScore("smith", "smith");
        Assert.assertEquals(score, 1.0, DIFFERENCE);
        score = fcr.calculateScore("smith", "sith");
        Assert.assertEquals(score, DIFFERENCE08, DIFFERENCE);

        // Prefixes lose credit here: smi is expected at 0.6 and sm at 0.4, where the
        // non-tokenizing rule expects 1.0 for both.
        score = fcr.calculateScore("smith", "smi");
        Assert.assertEquals(score, DIFFERENCE06, DIFFERENCE);

        score = fcr.calculateScore("smith", "sm");
        Assert.assertEquals(score, DIFFERENCE04, DIFFERENCE);

        score = fcr.calculateScore("smith", "tmith");
        Assert.assertEquals(score, DIFFERENCE08, DIFFERENCE);

        score = fcr.calculateScore("smith", "ith");
        Assert.assertEquals(score, DIFFERENCE06, DIFFERENCE);

        score = fcr.calculateScore("smith", "ith");
        Assert.assertEquals(score, DIFFERENCE06, DIFFERENCE);

        // Splitting the target into ith and tmith does not give a full match; the expected 0.8
        // equals the tmith score alone, and sm-ith drops to 0.6.
        score = fcr.calculateScore("smith", "ith tmith");
        Assert.assertEquals(score, DIFFERENCE08, DIFFERENCE);

        score = fcr.calculateScore("smith", "sm-ith");
        Assert.assertEquals(score, DIFFERENCE06, DIFFERENCE);

    }

    @Test
    public void getScoreNullEmpty() {
        getScoreNullEmptyShared(this.fcr);
    }

    /**
     * Same four null and empty cases as the helper in MergePurgeFieldScoringRuleTest, each
     * expected to score 1.0; HouseNumberScoringRuleTest calls the other class's copy, not this
     * one.
     */
    public static void getScoreNullEmptyShared(MergePurgeFieldScoringRule hnr) {

        double score = hnr.calculateScore("", "");
        Assert.assertEquals(1.0, score, DIFFERENCE);
        score = hnr.calculateScore("", null);
        Assert.assertEquals(1.0, score, DIFFERENCE);
        score = hnr.calculateScore(null, "");
        Assert.assertEquals(1.0, score, DIFFERENCE);
        score = hnr.calculateScore(null, null);
        Assert.assertEquals(1.0, score, DIFFERENCE);
    }
}
