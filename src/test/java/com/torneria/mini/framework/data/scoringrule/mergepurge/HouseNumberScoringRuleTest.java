/*
 * Checks a house-number scoring rule taken from the Spring test configuration against fixed number
 * pairs, then reuses the shared null and empty checks from MergePurgeFieldScoringRuleTest.
 */
package com.torneria.mini.framework.data.scoringrule.mergepurge;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class HouseNumberScoringRuleTest {
    private ApplicationContext context;
    private MergePurgeFieldScoringRule hnr;

    @BeforeClass
    public void beforeClass() {
        // @BeforeClass loads the context once, so both test methods share this rule instance.
        context = new ClassPathXmlApplicationContext(new String[]{"MODTestConfiguration.xml"});
        hnr = (MergePurgeFieldScoringRule) context.getBean("RangedHouseNumberScoringTest");

    }
    @Test
    public void getScore() {
        // Expected scores for source 1000: 1234 gives 1.0, 11000 gives 0.8 and 12341 gives 0.2,
        // each within 0.001.
        double score = hnr.calculateScore("1000", "1234");
        Assert.assertEquals(score, 1.0, .001);
        score = hnr.calculateScore("1000", "11000");
        Assert.assertEquals(score, 0.8, .001);
        score = hnr.calculateScore("1000", "12341");
        Assert.assertEquals(score, 0.2, .001);
    }
    @Test
    public void getScoreNullEmpty(){
        MergePurgeFieldScoringRuleTest.getScoreNullEmptyShared(hnr);
    }
}
