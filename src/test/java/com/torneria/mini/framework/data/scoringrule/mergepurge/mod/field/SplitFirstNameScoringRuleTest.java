package com.torneria.mini.framework.data.scoringrule.mergepurge.mod.field;

import com.torneria.mini.framework.data.scoringrule.mergepurge.MergePurgeFieldScoringRuleTest;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * Unit test for SplitFirstName Scoring Rule.
 * Scoring rule is identical to first name scoring rule, but splits the names into two parts, and uses the
 * greater of the two parts.
 */

public class SplitFirstNameScoringRuleTest {

    private ApplicationContext context;
    /**
     * The cast only requires a FirstNameScoringRule. The splitting behaviour comes from the
     * "SplitFirstNameScoringTest" bean itself.
     */
    private FirstNameScoringRule pnr;

    @BeforeClass
    public void beforeClass() {
        context = new ClassPathXmlApplicationContext("MODTestConfiguration.xml");
        pnr = (FirstNameScoringRule) context.getBean("SplitFirstNameScoringTest");

    }

    @Test
    public void getScore() {

        double score;
        // Identical one-word names must still score 1 when there is nothing to split.
        score = pnr.calculateScore("Adams", "Adams");
        Assert.assertEquals(1.0, score, .001);
    }

    @Test
    public void getScoreSplit() {

        double score;
        // "Ams Adams" scores 1 because its part "Adams" matches exactly, and the weaker part "Ams"
        // does not lower the result.
        score = pnr.calculateScore("Adams", "Ams Adams");
        Assert.assertEquals(1.0, score, .001);

    }

    @Test
    public void getScoreNullEmpty() {
        MergePurgeFieldScoringRuleTest.getScoreNullEmptyShared(pnr);
    }
}
