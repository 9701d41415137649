package com.torneria.mini.framework.data.scoringrule.mergepurge.mod.field;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * Unit test for the Married Woman Title Scoring Rule
 *
 * Use for scoring two titles such as "Mr", "Mrs", "Ms".  The rule returns 1.0
 * when both titles are "mrs" and 0.0 when the first title is another title,
 * empty or null.
 *
 */

public class TitleScoringRuleTest {

    /**
     * Unlike the other rule tests, this one runs no shared null/empty check, only the cases below.
     */
    private ApplicationContext context;
    private MarriedWomanTitleScoringRule mwtr;

    @BeforeClass
    public void beforeClass() {
        context = new ClassPathXmlApplicationContext("MODTestConfiguration.xml");
        mwtr = (MarriedWomanTitleScoringRule) context.getBean("MarriedWomanTitleScoringTest");
    }

    @Test
    public void getScore() {
        // Only "mrs" against "mrs" scores 1. "mr", "ms", empty and null first titles all score 0,
        // and since every case has "mrs" as the second title, other second titles are never
        // checked.
        double score = mwtr.calculateScore("mrs", "mrs");
        Assert.assertEquals(score, 1.0, .001);
        score = mwtr.calculateScore("mr", "mrs");
        Assert.assertEquals(score, 0.0, .001);
        score = mwtr.calculateScore("ms", "mrs");
        Assert.assertEquals(score, 0.0, .001);
        score = mwtr.calculateScore("", "mrs");
        Assert.assertEquals(score, 0.0, .001);
        score = mwtr.calculateScore(null, "mrs");
        Assert.assertEquals(score, 0.0, .001);
    }
}
