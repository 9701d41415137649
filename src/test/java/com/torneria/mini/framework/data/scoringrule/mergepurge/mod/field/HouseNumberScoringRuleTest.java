package com.torneria.mini.framework.data.scoringrule.mergepurge.mod.field;

import com.torneria.mini.framework.data.scoringrule.mergepurge.MergePurgeFieldScoringRuleTest;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * Unit test for HouseNumberScoringRule
 * A common rule accepts two strings and returns a score from
 * 0 to 1, measuring how close two strings are to each other, where
 * 0 means no match and 1 means a perfect match.
 *
 *  The House Number scoring rule returns a value indicating that the
 * house numbers are similar or not.  This scoring rule returns a score in the range (0..1).
 *
 *
 */

public class HouseNumberScoringRuleTest {

    private ApplicationContext context;
    private HouseNumberScoringRule hnr;

    @BeforeClass
    public void beforeClass() {
        context = new ClassPathXmlApplicationContext("MODTestConfiguration.xml");
        hnr = (HouseNumberScoringRule) context.getBean("HouseNumberScoringTest");
    }

    /**
     * The score does not follow shared digits. "1234" against "1000" scores 1.0, while "11000",
     * which contains "1000", scores only 0.8 and "12341" scores 0.2. Null and empty input is left
     * to the shared helper.
     */
    @Test
    public void getScore() {
        double score = hnr.calculateScore("1000", "1234");
        Assert.assertEquals(1.0, score, .001);
        score = hnr.calculateScore("1000", "11000");
        Assert.assertEquals(0.8, score, .001);
        score = hnr.calculateScore("1000", "12341");
        Assert.assertEquals(0.2, score, .001);
    }

    @Test
    public void getScoreNullEmpty() {
        MergePurgeFieldScoringRuleTest.getScoreNullEmptyShared(hnr);
    }
}
