package com.torneria.mini.framework.data.scoringrule.mergepurge.mod.field;

import com.torneria.mini.framework.data.scoringrule.mergepurge.MergePurgeFieldScoringRuleTest;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * Unit test for Married Woman Gender Rule
 *
 * Special scoring rule to check for a married woman.  When called, it checks
 * to see if either of its parameters contain "m" or "f", signifying married
 * or female gender code.  If the second gender code is "f" and the first is
 * not "m", the rule returns 1.  Otherwise it returns 0.
 *
 * This scoring rule is helpful to indicate that either record refers to
 * a married woman who may have a different last name.
 *
 */

public class MarriedWomanGenderScoringRuleTest {

    private ApplicationContext context;
    private MarriedWomanGenderScoringRule gr;

    @BeforeClass
    public void beforeClass() {
        context = new ClassPathXmlApplicationContext("MODTestConfiguration.xml");
        gr = (MarriedWomanGenderScoringRule) context.getBean("MarriedWomanGenderScoringTest");

    }

    /**
     * The rule scores 1 only when the second code is "f" and the first is anything but "m",
     * including empty and null. Every other pair scores 0.
     */
    @Test
    public void getScore() {

        double score;

        //get score second item "f"
        score = gr.calculateScore("", "f");
        Assert.assertEquals(1.0, score, .001);

        score = gr.calculateScore(null, "f");
        Assert.assertEquals(1.0, score, .001);

        score = gr.calculateScore("u", "f");
        Assert.assertEquals(1.0, score, .001);

        //get score second item "m"
        score = gr.calculateScore("", "m");
        // Unlike the gender conflict rule, a second code of "m" scores 0 whatever the first code
        // is.
        Assert.assertEquals(0.0, score, .001);

        score = gr.calculateScore(null, "m");
        Assert.assertEquals(0.0, score, .001);

        score = gr.calculateScore("u", "m");
        Assert.assertEquals(0.0, score, .001);

        //get score first item "m"
        score = gr.calculateScore("m", "f");
        // A first code of "m" forces 0 for every second code, including "f" and "m".
        Assert.assertEquals(0.0, score, .001);

        score = gr.calculateScore("m", "m");
        Assert.assertEquals(0.0, score, .001);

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
