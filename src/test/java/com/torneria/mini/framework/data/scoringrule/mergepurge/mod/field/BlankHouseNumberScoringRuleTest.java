/*
 * Checks a scoring rule built from the Spring test configuration. The bean is loaded once before
 * the tests and is then scored against pairs of house-number strings. The shared null and empty
 * cases run through a common helper.
 */
package com.torneria.mini.framework.data.scoringrule.mergepurge.mod.field;

import com.torneria.mini.framework.data.scoringrule.mergepurge.MergePurgeFieldScoringRuleTest;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class BlankHouseNumberScoringRuleTest {

    private ApplicationContext context;
    private POBoxNumberScoringRule hnr;

    @BeforeClass
    public void beforeClass() {
        context = new ClassPathXmlApplicationContext("MODTestConfiguration.xml");
        hnr = (POBoxNumberScoringRule) context.getBean("BlankHouseNumberScoringTest");
    }

    @Test
    public void getScore() {
        double score = hnr.calculateScore("1000", "1234");
        Assert.assertEquals(score, 0.0, .001);
        score = hnr.calculateScore("1000", "11000");
        Assert.assertEquals(score, 0.0, .001);
        score = hnr.calculateScore("1000", "12341");
        Assert.assertEquals(score, 0.0, .001);
        // Only this pair, which has a blank first value, is expected to score 1. Every pair above
        // has two non-blank numbers and scores 0, whatever their digits.
        score = hnr.calculateScore("", "1234");
        Assert.assertEquals(score, 1.0, .001);
    }

    @Test
    public void getScoreNullEmpty() {
        MergePurgeFieldScoringRuleTest.getScoreNullEmptyShared(hnr);
    }
}
