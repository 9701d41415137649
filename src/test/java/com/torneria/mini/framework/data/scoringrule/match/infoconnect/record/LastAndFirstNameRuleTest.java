/*
 * Checks the scores that the LastAndFirstNameRule bean gives to consumer record pairs that differ
 * in one field at a time. Each test builds source and target mocks from the same base values,
 * alters or blanks one field, and compares calculateScore with an expected value within a 0.001
 * tolerance. The rule is loaded once from a Spring XML context before the tests and shared by all
 * of them. The expectations show a score driven by the two names only: phone, street, city and zip
 * changes all leave 1.0, partial name matches give fractions between 0.70 and 0.88, and an empty
 * or null name gives 0.0.
 */
package com.torneria.mini.framework.data.scoringrule.match.infoconnect.record;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class LastAndFirstNameRuleTest {
    /**
     * Assigned in beforeClass and not read by any test; the rule bean is taken from it at setup.
     */
    private ApplicationContext context;
    /**
     * A single rule instance is used by every test, so its scores must not depend on earlier calls
     * or on the order in which TestNG runs the tests.
     */
    private LastAndFirstNameRule lastFirstNameRule;
    /**
     * Expected scores here have two decimals (0.88, 0.80, 0.70), so a tolerance of 0.001 allows
     * only for floating-point rounding.
     */
    private static final double DELTA = 0.001;

    /**
     * Runs once before any test in the class; a failure here leaves the rule unset, and TestNG
     * skips the tests.
     */
    @BeforeClass
    public void beforeClass()
    {
        // Uses the same configuration file as LastAndFirstNameAddressRuleTest, so both test
        // classes obtain their rules from one set of bean definitions.
        context = new ClassPathXmlApplicationContext("InfoconnectTestConfiguration.xml");
        // The bean name must resolve to a LastAndFirstNameRule, or the cast throws a
        // ClassCastException during setup.
        lastFirstNameRule = (LastAndFirstNameRule)context.getBean("LastAndFirstNameRule");
    }

    /**
     * Records built from identical values define the full-match score of 1.00.
     */
    @Test
    public void getScore()
    {
        InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith",
                                                                                   "9789876666", "678", "e", "georgia",
                                                                                   "ave", "ne", "2", "02143", "woburn",
                                                                                   "ma", "1");
        InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith",
                                                                                   "9789876666", "678", "e", "georgia",
                                                                                   "ave", "ne", "2", "02143", "woburn",
                                                                                   "ma", "1");
        // The first argument is the source and the second the target; the empty and null name
        // tests put the blank on both sides.
        double recordScore = lastFirstNameRule.calculateScore(source, target);
        Assert.assertEquals(1.00, recordScore, DELTA);
    }

    /**
     * Dropping one letter from the last name (smith to sith) gives 0.88, one hundredth below the
     * 0.89 the address rule expects for the same pair.
     */
    @Test
    public void getScoreLastNameChange()
    {
        InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith",
                                                                                   "9789876666", "678", "e", "georgia",
                                                                                   "ave", "ne", "2", "02143", "woburn",
                                                                                   "ma", "1");
        InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "sith",
                                                                                   "9789876666", "678", "e", "georgia",
                                                                                   "ave", "ne", "2", "02143", "woburn",
                                                                                   "ma", "1");
        double recordScore = lastFirstNameRule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 0.88, DELTA);
    }

    /**
     * A wholly different last name (Adams) gives 0.0 with the first name equal, so the last name
     * alone can reject a pair.
     */
    @Test
    public void getScoreLastNameDifferent()
    {
        InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith",
                                                                                   "9789876666", "678", "e", "georgia",
                                                                                   "ave", "ne", "2", "02143", "woburn",
                                                                                   "ma", "1");
        InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "Adams",
                                                                                   "9789876666", "678", "e", "georgia",
                                                                                   "ave", "ne", "2", "02143", "woburn",
                                                                                   "ma", "1");
        double recordScore = lastFirstNameRule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 0.0, DELTA);
    }

    /**
     * jone against john gives 0.80, a larger drop than the one-letter last-name change and lower
     * than the 0.925 the address rule gives this pair.
     */
    @Test
    public void getScoreFirstNameChange()
    {
        InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("jone", "smith",
                                                                                   "9789876666", "678", "e", "georgia",
                                                                                   "ave", "ne", "2", "02143", "woburn",
                                                                                   "ma", "1");
        InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith",
                                                                                   "9789876666", "678", "e", "georgia",
                                                                                   "ave", "ne", "2", "02143", "woburn",
                                                                                   "ma", "1");
        double recordScore = lastFirstNameRule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 0.80, DELTA);
    }

    /**
     * An unrelated first name (jone against Bob) still scores 0.70, not 0.0. Unlike a last-name
     * mismatch, a first-name mismatch alone lowers the score here without rejecting the pair.
     */
    @Test
    public void getScoreFirstNameDifferent()
    {
        InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("jone", "smith",
                                                                                   "9789876666", "678", "e", "georgia",
                                                                                   "ave", "ne", "2", "02143", "woburn",
                                                                                   "ma", "1");
        InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("Bob", "smith",
                                                                                   "9789876666", "678", "e", "georgia",
                                                                                   "ave", "ne", "2", "02143", "woburn",
                                                                                   "ma", "1");
        double recordScore = lastFirstNameRule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 0.70, DELTA);
    }

    /**
     * Only the phone differs, and the score stays 1.00, so the phone is not part of this rule.
     */
    @Test
    public void getScoreDifferentPhone()
    {
        InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith",
                                                                                   "9789876666", "678", "e", "georgia",
                                                                                   "ave", "ne", "2",
                                                                                   "02143", "woburn", "ma", "1");
        InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith",
                                                                                   "9789872211", "678", "e", "georgia",
                                                                                   "ave", "ne", "2",
                                                                                   "02143", "woburn", "ma", "1");
        double recordScore = lastFirstNameRule.calculateScore(source, target);
        Assert.assertEquals(1.00, recordScore, DELTA);
    }

    /**
     * Street name (winter against georgia) and city (waltham against woburn) both differ, yet the
     * score stays 1.00. This rule ignores the address that LastAndFirstNameAddressRule scores.
     */
    @Test
    public void getScoreDifferentAddress()
    {
        InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith",
                                                                                   "9789876666", "678", "e", "winter",
                                                                                   "ave", "ne", "2",
                                                                                   "02143", "waltham", "ma", "1");
        InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith",
                                                                                   "9789876666", "678", "e", "georgia",
                                                                                   "ave", "ne", "2",
                                                                                   "02143", "woburn", "ma", "1");
        double recordScore = lastFirstNameRule.calculateScore(source, target);
        Assert.assertEquals(1.00, recordScore, DELTA);
    }

    /**
     * An empty source first name gives 0.0, well below the 0.70 for an unrelated first name. A
     * blank name is treated as a full rejection, not as a weak match.
     */
    @Test
    public void getScoreFirstNameEmpty()
    {
        InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("", "smith",
                                                                                   "9789876666", "678", "e", "georgia",
                                                                                   "ave", "ne", "2", "02143", "woburn",
                                                                                   "ma", "1");
        InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("joan", "smith",
                                                                                   "9789876666", "678", "e", "georgia",
                                                                                   "ave", "ne", "2", "02143", "woburn",
                                                                                   "ma", "1");
        double recordScore = lastFirstNameRule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 0.0, DELTA);
    }

    /**
     * A null first name, passed unchanged to setField by the mock, must also give 0.0 rather than
     * an exception.
     */
    @Test
    public void getScoreFirstNameNull()
    {
        InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(null, "smith", "9789876666", "678", "e",
                                                                                   "georgia", "ave", "ne", "2",
                                                                                   "02143", "woburn", "ma", "1");
        InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("joan", "smith", "9789876666", "678",
                                                                                   "e", "georgia", "ave", "ne", "2",
                                                                                   "02143", "woburn", "ma", "1");
        double recordScore = lastFirstNameRule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 0.0, DELTA);

    }

    /**
     * The blank is on the target's last name here, so both record positions are covered for empty
     * names.
     */
    @Test
    public void getScoreLastNameEmpty()
    {
        InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678",
                                                                                   "e", "georgia", "ave", "ne", "2",
                                                                                   "02143", "woburn", "ma", "1");
        InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "", "9789876666", "678", "e",
                                                                                   "georgia", "ave", "ne", "2",
                                                                                   "02143", "woburn", "ma", "1");
        double recordScore = lastFirstNameRule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 0.0, DELTA);
    }

    /**
     * A null last name on the target yields 0.0, the same as the empty string.
     */
    @Test
    public void getScoreLastNameNull()
    {
        InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678",
                                                                                   "e", "georgia", "ave", "ne", "2",
                                                                                   "02143", "woburn", "ma", "1");
        InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", null, "9789876666", "678", "e",
                                                                                   "georgia", "ave", "ne", "2",
                                                                                   "02143", "woburn", "ma", "1");
        double recordScore = lastFirstNameRule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 0.0, DELTA);
    }

    /**
     * Only the target's street name, the sixth argument, is empty, and the score stays 1.0.
     * LastAndFirstNameAddressRule gives 0.0 for this same pair.
     */
    @Test
    public void getScoreAddressCityNull()
    {
        InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678",
                                                                                   "e", "georgia", "ave", "ne", "2",
                                                                                   "02143", "woburn", "ma", "1");
        InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678",
                                                                                   "e", "", "ave", "ne", "2", "02143",
                                                                                   "woburn", "ma", "1");
        double recordScore = lastFirstNameRule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 1.0, DELTA);
    }

    /**
     * The target's zip is the empty string. Because this rule ignores address fields, the score is
     * 1.0, whereas the address rule returns 0.0.
     */
    @Test
    public void getScoreZipcodeNull()
    {
        InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678",
                                                                                   "e", "georgia", "ave", "ne", "2",
                                                                                   "02143", "woburn", "ma", "1");
        InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678",
                                                                                   "e", "georgia", "ave", "ne", "2", "",
                                                                                   "woburn", "ma", "1");
        double recordScore = lastFirstNameRule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 1.0, DELTA);
    }
}
