/*
 * Checks the scores PhoneRule gives to consumer record mocks, with one rule bean shared by every
 * test. The bean is loaded once from the same XML context that PhoneFirstAndLastNameRuleTest uses.
 * Each test varies one field of an otherwise equal pair and compares calculateScore with an
 * expected value within DELTA. Only the phone decides the expected result here: a differing phone
 * gives 0.0, while different, empty or null names, a different address, and blank address or zip
 * fields all give 1.0.
 */
package com.torneria.mini.framework.data.scoringrule.match.infoconnect.record;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class PhoneRuleTest {

    private ApplicationContext context;
    private PhoneRule phoneRule;
    /**
     * Tolerance for every comparison; the scores here are expected to be 0.0 or 1.0, so any value
     * within .001 of those passes.
     */
    private static final double DELTA = .001;

    /**
     * Runs once for the class, so all tests reuse one rule instance from one context.
     */
    @BeforeClass
    public void beforeClass() {
        context = new ClassPathXmlApplicationContext("InfoconnectTestConfiguration.xml");
        // The bean is read as PhoneRule with a capital P from the consumer configuration, whereas
        // PhoneRuleCompanyTest reads phoneRule from a different file.
        phoneRule = (PhoneRule) context.getBean("PhoneRule");
    }

    @Test
    public void getScore() {
        final InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        final InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        final double recordScore = phoneRule.calculateScore(source, target);
        Assert.assertEquals(1.0, recordScore, DELTA);
    }

    @Test
    public void getScoreDifferentPhone() {
        // The phones differ in their last four digits, and this is the only test in the class
        // expecting 0.0.
        final InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789870000", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        final InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        final double recordScore = phoneRule.calculateScore(source, target);
        Assert.assertEquals(0.0, recordScore, DELTA);
    }

    /**
     * name is different
     */
    @Test
    public void getScoreDifferentName() {
        // Both names differ from the target's, a case that PhoneFirstAndLastNameRule scores 0.0,
        // but with equal phones this rule is expected to return 1.0.
        final InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("Dan", "David", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        final InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        final double recordScore = phoneRule.calculateScore(source, target);
        Assert.assertEquals(1.0, recordScore, DELTA);
    }

    @Test
    public void getScoreDifferentAddress() {
        // The street and city arguments differ, and the score stays 1.0, so the address must play
        // no part in this rule's result.
        final InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "winter", "ave", "ne", "2", "02143", "waltham", "ma", "1");
        final InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        final double recordScore = phoneRule.calculateScore(source, target);
        Assert.assertEquals(1.0, recordScore, DELTA);
    }

    /**
     * missing field for first name
     */
    @Test
    public void getScoreFirstNameEmpty() {
        // An empty first name, which the name-aware rule scores 0.0, does not lower this rule's
        // score; the next test expects the same for null.
        final InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        final InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("joan", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        final double recordScore = phoneRule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 1.0, DELTA);
    }

    @Test
    public void getScoreFirstNameNull() {
        final InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(null, "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        final InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("joan", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        final double recordScore = phoneRule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 1.0, DELTA);
    }

    /**
     * missing field for last name
     */
    @Test
    public void getScoreLastNameEmpty() {
        // Here the missing last name is on the target side; both the empty and the null case keep
        // the score at 1.0.
        final InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        final InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        final double recordScore = phoneRule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 1.0, DELTA);
    }

    @Test
    public void getScoreLastNameNull() {
        final InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        final InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", null, "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        final double recordScore = phoneRule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 1.0, DELTA);
    }

    @Test
    public void getScoreAddressCityNull() {
        final InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        // An empty sixth argument on the target leaves the score at 1.0.
        final InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        final double recordScore = phoneRule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 1.0, DELTA);
    }

    @Test
    public void getScoreZipcodeNull() {
        final InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        // An empty zip argument on the target leaves the score at 1.0 as well.
        final InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "", "woburn", "ma", "1");
        final double recordScore = phoneRule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 1.0, DELTA);
    }
}
