/*
 * Checks the last name rule built from the Spring test configuration, loaded once before the
 * tests, against pairs based on "smith". The expected scores step by 0.2, one fifth of its five
 * letters: "sith" and "tmith" give 0.8, "smi" gives 0.6 and "sm" gives 0.4.
 */
package com.torneria.mini.framework.data.scoringrule.mergepurge.mod.field;

import com.torneria.mini.framework.data.scoringrule.mergepurge.MergePurgeFieldScoringRuleTest;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * Unit test for LastNameScoringRuleTest.
 * Last name scoring is similar to first name, but removes based gender name prefixes
 * if they exist.
 *
 *
 */

public class LastNameScoringRuleTest {

    private ApplicationContext context;
    private LastNameScoringRule lnr;

    @BeforeClass
    public void beforeClass() {
        context = new ClassPathXmlApplicationContext("MODTestConfiguration.xml");
        lnr = (LastNameScoringRule) context.getBean("LastNameScoringTest");

    }

    @Test
    public void getScore() {

        double score = lnr.calculateScore("smith", "smith");

        Assert.assertEquals(1.0, score, .001);

        score = lnr.calculateScore("smith", "sith");

        Assert.assertEquals(0.8, score, .001);

        score = lnr.calculateScore("smith", "smi");

        Assert.assertEquals(0.6, score, .001);

        score = lnr.calculateScore("smith", "sm");

        Assert.assertEquals(0.4, score, .001);

        score = lnr.calculateScore("smith", "tmith");

        Assert.assertEquals(0.8, score, .001);

        score = lnr.calculateScore("smith", "ith");

        Assert.assertEquals(0.6, score, .001);

        score = lnr.calculateScore("smith", "ith");

        Assert.assertEquals(0.6, score, .001);

        // A two-word second value scores 0.8, the same as "tmith" alone and above the 0.6 of "ith"
        // alone.
        score = lnr.calculateScore("smith", "ith tmith");

        Assert.assertEquals(0.8, score, .001);

        // The hyphen makes the second value six characters long, and 0.833 is five sixths.
        score = lnr.calculateScore("smith", "sm-ith");

        Assert.assertEquals(0.833, score, .001);


    }

    @Test
    public void getScoreNullEmpty() {
        MergePurgeFieldScoringRuleTest.getScoreNullEmptyShared(lnr);
    }
}
