package com.torneria.mini.framework.data.scoringrule.mergepurge.mod.field;

import com.torneria.mini.framework.data.scoringrule.mergepurge.MergePurgeFieldScoringRuleTest;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * Unit test for FirstNameScoringTest
 * a scoring rule accepts two strings and returns a score from
 * 0 to 1, measuring how close two strings are to each other, where
 * 0 means no match and 1 means a perfect match.
 *
 *
 */

public class FirstNameScoringRuleTest {

    private ApplicationContext context;
    private FirstNameScoringRule fnr;

    /**
     * The context is loaded once per test class, so every test here reuses the same rule bean.
     */
    @BeforeClass
    public void beforeClass() {
        context = new ClassPathXmlApplicationContext("MODTestConfiguration.xml");
        fnr = (FirstNameScoringRule) context.getBean("FirstNameScoringTest");

    }

    @Test
    public void getScore() {

        double score = fnr.calculateScore("smith", "smith");

        Assert.assertEquals(1, score, .001);

        // 0.8, 0.4 and 0.6 equal 4/5, 2/5 and 3/5 against the five letters of "smith", for "sith",
        // "sm" and "ith".
        score = fnr.calculateScore("smith", "sith");

        Assert.assertEquals(0.8, score, .001);

        // The three-letter prefix "smi" and the one-letter change "tmith" both get a full 1 here,
        // unlike in the last-name test.
        score = fnr.calculateScore("smith", "smi");

        Assert.assertEquals(1, score, .001);

        score = fnr.calculateScore("smith", "sm");

        Assert.assertEquals(0.4, score, .001);

        score = fnr.calculateScore("smith", "tmith");

        Assert.assertEquals(1, score, .001);

        score = fnr.calculateScore("smith", "ith");

        Assert.assertEquals(0.6, score, .001);

        score = fnr.calculateScore("smith", "sm-ith");

        // 0.833 equals 5/6, and "sm-ith" is six characters long.
        Assert.assertEquals(0.833, score, .001);

    }

    @Test
    public void getScoreNullEmpty() {
        MergePurgeFieldScoringRuleTest.getScoreNullEmptyShared(fnr);
    }
}
