/*
 * Checks the scores that the configured PhoneFirstAndLastNameRule gives to pairs of consumer
 * record mocks, all sharing one rule bean loaded once from an XML Spring context. Each test builds
 * a source and a target that differ in one respect, calls calculateScore, and compares the result
 * with an expected value within DELTA. Taken together, the expectations say four things. A
 * differing phone gives 0.0, and so does a blank, null or unrelated first or last name. Address,
 * street and zip differences leave the score at 1.0. A one-letter last-name change lowers the
 * score to about 0.96.
 */
package com.torneria.mini.framework.data.scoringrule.match.infoconnect.record;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * this is for testing the first and last name match when their phone number is the same.
 *
 */
public class PhoneFirstAndLastNameRuleTest {

    /**
     * Kept as a field so the context built in beforeClass stays reachable for the whole life of
     * the test class.
     */
    private ApplicationContext context;
    private PhoneFirstAndLastNameRule phoneFirstLastNamerule;
    /**
     * Tolerance for every double comparison in the class: an expected 0.96 passes for any score
     * from 0.959 to 0.961.
     */
    private static final double DELTA = .001;

    /**
     * Runs once before any test in the class, so every test shares the same rule bean; a test that
     * changed the bean's state would affect the tests after it.
     */
    @BeforeClass
    public void beforeClass() {
        context = new ClassPathXmlApplicationContext("InfoconnectTestConfiguration.xml");
        // The bean name must match an entry in the XML file and the bean must be a
        // PhoneFirstAndLastNameRule; otherwise getBean or the cast throws, and TestNG skips every
        // test in the class.
        phoneFirstLastNamerule = (PhoneFirstAndLastNameRule) context.getBean("PhoneFirstAndLastNameRule");
    }

    /**
     * exact match
     */
    @Test
    public void getScore() {
        final InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        // The target uses the constructor overload that takes one extra leading and one extra
        // trailing argument; all its other arguments equal the source's, so a full 1.0 is
        // expected.
        final InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("id", "john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1", "1");
        final double recordScore = phoneFirstLastNamerule.calculateScore(source, target);
        Assert.assertEquals(1.0, recordScore, DELTA);
    }

    /**
     * exact match except from address
     */
    @Test
    public void getScoreDifferentAddress() {
        final InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        // Every address-related argument differs while both names and the phone stay equal, and
        // the expected score is still 1.0, so the address plays no part in this rule's result.
        final InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "6178", "w", "burlington", "ave", "nw", "33", "05673", "acton", "nh", "1");
        final double recordScore = phoneFirstLastNamerule.calculateScore(source, target);
        Assert.assertEquals(1.0, recordScore, DELTA);
    }

    @Test
    public void getScoreNickname() {
        final InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        // Only the first name differs, as a nickname of the source's per the test name, plus the
        // same address differences as the previous test; 1.0 is still expected.
        final InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("jack", "smith", "9789876666", "6178", "w", "burlington", "ave", "nw", "33", "05673", "acton", "nh", "1");
        final double recordScore = phoneFirstLastNamerule.calculateScore(source, target);
        Assert.assertEquals(1.0, recordScore, DELTA);
    }

    @Test
    public void getScoreDifferentLastName() {
        final InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        // Both names differ while the phone matches, giving 0.0; this is the case that separates
        // this rule from PhoneRule, whose test expects 1.0 for differing names.
        final InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("jack", "brown", "9789876666", "6178", "w", "burlington", "ave", "nw", "33", "05673", "acton", "nh", "1");
        final double recordScore = phoneFirstLastNamerule.calculateScore(source, target);
        Assert.assertEquals(0.0, recordScore, DELTA);
    }

    @Test
    public void getScoreLastNameChange() {
        final InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        // The target's last name lacks one letter of the source's; the expected 0.96 is the only
        // fractional score in these tests, so a change to the configured name comparison is most
        // likely to show up here first.
        final InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smth", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        final double recordScore = phoneFirstLastNamerule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 0.96, DELTA);
    }

    @Test
    public void getScoreFirstNameChange() {
        final InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        // One letter of the first name differs, yet 1.0 is expected, unlike the 0.96 of the
        // one-letter last-name change above, so the two name fields are not scored the same way.
        final InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("joan", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        final double recordScore = phoneFirstLastNamerule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 1.0, DELTA);
    }

    @Test
    public void getScoreFirstNameDifferent() {
        final InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        // A wholly different first name, also capitalized unlike the source's, drives the score to
        // 0.0 even though every other argument matches.
        final InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("Bob", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        final double recordScore = phoneFirstLastNamerule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 0.0, DELTA);
    }

    @Test
    public void getScoreAddressChange() {
        final InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        // A one-letter change in the street argument leaves the score at 1.0.
        final InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georga", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        final double recordScore = phoneFirstLastNamerule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 1.0, DELTA);
    }

    @Test
    public void getScoreZipcodeDifferent() {
        final InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        // Only the last three characters of the zip argument differ, and 1.0 is still expected.
        final InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02190", "woburn", "ma", "1");
        final double recordScore = phoneFirstLastNamerule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 1.0, DELTA);
    }

    /**
     * different phone number
     */
    @Test
    public void getScoreDifferentPhone() {
        final InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        // Only the phone differs, in its last four digits, and the score drops to 0.0 even though
        // the names and the address match.
        final InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789872211", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        final double recordScore = phoneFirstLastNamerule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 0.0,DELTA);
    }

    @Test
    public void getScoreFirstNameEmpty() {
        // An empty first name on the source scores 0.0, and the next test expects the same for
        // null, so a missing first name never counts as a match.
        final InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        final InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("joan", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        final double recordScore = phoneFirstLastNamerule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 0.0, DELTA);
    }

    @Test
    public void getScoreFirstNameNull() {
        final InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(null, "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        final InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("joan", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        final double recordScore = phoneFirstLastNamerule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 0.0, DELTA);
    }

    @Test
    public void getScoreLastNameEmpty() {
        final InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        // Here the missing last name sits on the target rather than the source, covering the other
        // side of the comparison; both the empty and the null case expect 0.0.
        final InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        final double recordScore = phoneFirstLastNamerule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 0.0, DELTA);
    }

    @Test
    public void getScoreLastNameNull() {
        final InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        final InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", null, "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        final double recordScore = phoneFirstLastNamerule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 0.0, DELTA);
    }

    /**
     * missing field for some attributes
     */
    @Test
    public void getScoreAddressCityNull() {
        final InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        // The target passes an empty string as its sixth argument; with names and phone equal, the
        // score stays 1.0.
        final InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        final double recordScore = phoneFirstLastNamerule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 1.0, DELTA);
    }

    @Test
    public void getScoreZipcodeNull() {
        final InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
        // An empty zip argument on the target still yields 1.0, consistent with the differing-zip
        // case above.
        final InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "", "woburn", "ma", "1");
        final double recordScore = phoneFirstLastNamerule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 1.0, DELTA);
    }
}
