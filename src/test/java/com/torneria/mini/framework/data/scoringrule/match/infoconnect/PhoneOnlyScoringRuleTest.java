/*
 * Checks the phone-only field rule bean from the test Spring configuration: an identical ten-digit
 * number scores 1.0, and null and empty pairs score 1.0 through the shared helper.
 */
package com.torneria.mini.framework.data.scoringrule.match.infoconnect;

import com.torneria.mini.framework.data.scoringrule.match.MatchFieldScoringRule;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class PhoneOnlyScoringRuleTest {
    private ApplicationContext context;
    private MatchFieldScoringRule pnr;

    @BeforeClass
    public void beforeClass() {
        context = new ClassPathXmlApplicationContext("InfoconnectTestConfiguration.xml");
        pnr = (MatchFieldScoringRule) context.getBean("PhoneOnlyScoringTest");
    }

    @Test
    public void getScore() {
        // Only an exact match is asserted, so partial or differently formatted numbers are not
        // pinned by this test.
        double score = pnr.calculateScore("5555550123", "5555550123");
        Assert.assertEquals(1.0, score, 0.001);

    }
    @Test
    public void getScoreNullEmpty() {
        MatchFieldScoringRuleTest.getScoreNullEmptyShared(pnr);
    }

}
