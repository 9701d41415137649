/*
 * Checks PhoneRule against business record mocks, using a separate XML context whose bean is named
 * phoneRule in lower case. The expectations show that a business pair scores 1.0 whenever the
 * phone argument matches, even when other fields differ, and 0.0 when the phone differs.
 */
package com.torneria.mini.framework.data.scoringrule.match.infoconnect.record;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class PhoneRuleCompanyTest {
    private ApplicationContext context;
    private PhoneRule phoneRule;
    private static final double DELTA = .001;

    @BeforeClass
    public void beforeClass() {
        context = new ClassPathXmlApplicationContext("business-dynamic-rulesets.xml");
        // Loaded from a different file and bean name than PhoneRuleTest, so these expectations
        // follow the business configuration, not the consumer one.
        phoneRule = (PhoneRule) context.getBean("phoneRule");
    }

    @Test
    public void getScore() {
        final InfoconnectBusinessRecordMock source = new InfoconnectBusinessRecordMock("900000001", "fernhill gardens", "mark", "hollis", "owner", "4025550142", "1200", "w", "maple", "blvd", "", "", "68500", "springfield", "ne", "0");
        final InfoconnectBusinessRecordMock target = new InfoconnectBusinessRecordMock("900000001", "fernhill gardens", "mark", "hollis", "owner", "4025550142", "1200", "w", "maple", "blvd", "", "", "68500", "springfield", "ne", "0");
        final double recordScore = phoneRule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 1.0,DELTA);
    }

    @Test
    public void getScoreLastNameCompanyChanged() {
        final InfoconnectBusinessRecordMock source = new InfoconnectBusinessRecordMock("900000001", "fernhill gardens", "mark", "hollis", "owner", "4025550142", "1200", "w", "maple", "blvd", "", "", "68500", "springfield", "ne", "0");
        // Both the second argument and the fourth argument change, by a word and a letter
        // respectively, yet the matching phones keep the score at 1.0.
        final InfoconnectBusinessRecordMock target = new InfoconnectBusinessRecordMock("900000001", "pinehill gardens", "mark", "hollas", "owner", "4025550142", "1200", "w", "maple", "blvd", "", "", "68500", "springfield", "ne", "0");
        final double recordScore = phoneRule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 1.0,DELTA);
    }

    @Test
    public void getScorePhoneChanged() {
        final InfoconnectBusinessRecordMock source = new InfoconnectBusinessRecordMock("900000001", "fernhill gardens", "mark", "hollis", "owner", "4025550142", "1200", "w", "maple", "blvd", "", "", "68500", "springfield", "ne", "0");
        // Only the first three digits of the phone string differ, and that is enough to drop the
        // score to 0.0.
        final InfoconnectBusinessRecordMock target = new InfoconnectBusinessRecordMock("900000001", "fernhill gardens", "mark", "hollis", "owner", "6175550142", "1200", "w", "maple", "blvd", "", "", "68500", "springfield", "ne", "0");
        final double recordScore = phoneRule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 0.0,DELTA);
    }

}
