/*
 * Checks a gender conflict rule built from the Spring test configuration, which is loaded once in
 * beforeClass so both tests share one bean. The cases are grouped by first code: blank, null or
 * "u" against "f" or "m", then "m" against each kind of second code.
 */
package com.torneria.mini.framework.data.scoringrule.mergepurge.mod.field;

import com.torneria.mini.framework.data.scoringrule.mergepurge.MergePurgeFieldScoringRuleTest;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * Unit test for GenderScoringTest
 * Gender scoring checks for gender conflict.  Returns 1 if no conflict exists,
 * 0 if conflict exists.
 *
 *
 */

public class GenderScoringRuleTest {

    private ApplicationContext context;
    private GenderScoringRule gr;

    @BeforeClass
    public void beforeClass() {
        context = new ClassPathXmlApplicationContext("MODTestConfiguration.xml");
        gr = (GenderScoringRule) context.getBean("GenderScoringTest");

    }

    @Test
    public void getScore() {

        double score;

        // With a first code that is blank, null or "u", the score is 1 whether "f" or "m" comes
        // second.
        score = gr.calculateScore("", "f");
        Assert.assertEquals(1.0, score, .001);

        score = gr.calculateScore(null, "f");
        Assert.assertEquals(1.0, score, .001);

        score = gr.calculateScore("u", "f");
        Assert.assertEquals(1.0, score, .001);

        score = gr.calculateScore("", "m");
        Assert.assertEquals(1.0, score, .001);

        score = gr.calculateScore(null, "m");
        Assert.assertEquals(1.0, score, .001);

        score = gr.calculateScore("u", "m");
        Assert.assertEquals(1.0, score, .001);

        // Once the first code is "m", only an identical "m" scores 1. A different letter, "u",
        // blank and null as second values all score 0, the reverse of how an unknown first code is
        // treated above.
        score = gr.calculateScore("m", "f");
        Assert.assertEquals(0.0, score, .001);

        score = gr.calculateScore("m", "m");
        Assert.assertEquals(1.0, score, .001);

        score = gr.calculateScore("m", "g");
        Assert.assertEquals(0.0, score, .001);

        score = gr.calculateScore("m", "u");
        Assert.assertEquals(0.0, score, .001);

        score = gr.calculateScore("m", "");
        Assert.assertEquals(0.0, score, .001);

        score = gr.calculateScore("m", null);
        Assert.assertEquals(0.0, score, .001);

    }

    @Test
    public void getScoreNullEmpty() {
        MergePurgeFieldScoringRuleTest.getScoreNullEmptyShared(gr);
    }

}
