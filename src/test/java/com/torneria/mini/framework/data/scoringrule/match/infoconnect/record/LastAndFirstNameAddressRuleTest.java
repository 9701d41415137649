/*
 * Checks the score that the LastAndFirstNameAddressRule bean gives to pairs of consumer records
 * that differ in one field at a time. Each test builds a source and a target from the same base
 * values (john smith, 678 e georgia ave ne, unit 2, 02143 woburn ma), changes or blanks one field
 * in one record, and compares the result of calculateScore with an expected value. The rule comes
 * from a Spring XML context loaded once before the tests and is shared by all of them. Taken
 * together, the expectations show that the names and the address count toward the score and the
 * phone does not, while an empty or null name, an empty street name, or a changed or empty zip
 * gives zero.
 */
package com.torneria.mini.framework.data.scoringrule.match.infoconnect.record;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class LastAndFirstNameAddressRuleTest {

    /**
     * Set once in beforeClass and not read by any test; it is only the source from which the rule
     * bean is taken.
     */
    private ApplicationContext context;
    /**
     * One rule instance is shared by every test, so calculateScore must not leave state behind if
     * the results are to stay independent of the order TestNG runs the tests in.
     */
    private LastAndFirstNameAddressRule lastFirstAddressRule;
    /**
     * Tolerance for every score comparison; expected values are given to at most three decimals
     * (0.925), so a score within 0.001 of them passes.
     */
    private static final double DELTA = 0.001;

    /**
     * TestNG runs this once before the first test of the class; if it throws, the tests in the
     * class are skipped rather than run against a missing rule.
     */
    @BeforeClass
    public void beforeClass() {
        // Bean definitions come from InfoconnectTestConfiguration.xml on the classpath; the file
        // must be present on the test classpath or context creation fails.
        context = new ClassPathXmlApplicationContext("InfoconnectTestConfiguration.xml");
        // Looks the rule up by bean name and casts it, so a bean of another type registered under
        // this name fails here with a ClassCastException.
        lastFirstAddressRule = (LastAndFirstNameAddressRule) context.getBean("LastAndFirstNameAddressRule");
    }

    @Test
    public void getScore() {
        // Baseline values reused by every test; each later test alters exactly one argument of
        // these thirteen so that any change in score can be traced to that field.
        InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678",
                                                                                   "e", "georgia", "ave", "ne", "2",
                                                                                   "02143", "woburn", "ma", "1");
        InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678",
                                                                                   "e", "georgia", "ave", "ne", "2",
                                                                                   "02143", "woburn", "ma", "1");
        // Source is always the first argument and target the second; the blank-value tests below
        // place the blank on either side, so both positions are exercised.
        double recordScore = lastFirstAddressRule.calculateScore(source, target);
        // Identical records define the full-match score of 1.0 that the other expectations are
        // compared against.
        Assert.assertEquals(recordScore, 1.0, DELTA);
    }

    /**
     * One letter is dropped from the target's last name (smith to sith) while the first name and
     * address stay equal, and the expected score falls to 0.89. LastAndFirstNameRule expects 0.88
     * for the same pair.
     */
    @Test
    public void getScoreLastNameChange() {
        InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678",
                                                                                   "e", "georgia", "ave", "ne", "2",
                                                                                   "02143", "woburn", "ma", "1");
        InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "sith", "9789876666", "678",
                                                                                   "e", "georgia", "ave", "ne", "2",
                                                                                   "02143", "woburn", "ma", "1");
        double recordScore = lastFirstAddressRule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 0.89, DELTA);
    }

    /**
     * A last name with no resemblance (smith against Adams) drives the whole score to 0.0, even
     * though first name, phone and address are identical. A matching address therefore does not
     * make up for a mismatched last name.
     */
    @Test
    public void getScoreLastNameDifferent() {
        InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678",
                                                                                   "e", "georgia", "ave", "ne", "2",
                                                                                   "02143", "woburn", "ma", "1");
        InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "Adams", "9789876666", "678",
                                                                                   "e", "georgia", "ave", "ne", "2",
                                                                                   "02143", "woburn", "ma", "1");
        double recordScore = lastFirstAddressRule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 0.0, DELTA);
    }

    /**
     * The source first name jone against john is a near miss. It gives 0.925, a smaller drop than
     * the 0.89 for the one-letter last-name change.
     */
    @Test
    public void getScoreFirstNameChange() {
        InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("jone", "smith", "9789876666", "678",
                                                                                   "e", "georgia", "ave", "ne", "2",
                                                                                   "02143", "woburn", "ma", "1");
        InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678",
                                                                                   "e", "georgia", "ave", "ne", "2",
                                                                                   "02143", "woburn", "ma", "1");
        double recordScore = lastFirstAddressRule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 0.925, DELTA);
    }

    /**
     * Unrelated first names (jone against Bob) give 0.0 here, whereas LastAndFirstNameRule expects
     * 0.70 for the same pair. In this rule a first-name mismatch alone rejects the pair.
     */
    @Test
    public void getScoreFirstNameDifferent() {
        InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("jone", "smith", "9789876666", "678",
                                                                                   "e", "georgia", "ave", "ne", "2",
                                                                                   "02143", "woburn", "ma", "1");
        InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("Bob", "smith", "9789876666", "678",
                                                                                   "e", "georgia", "ave", "ne", "2",
                                                                                   "02143", "woburn", "ma", "1");
        double recordScore = lastFirstAddressRule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 0, DELTA);
    }

    /**
     * The street name (georgia to georga) and the city (woburn to wobun) each lose one letter in
     * the target, yet the expected score only drops to 0.99. Small address typos cost little.
     */
    @Test
    public void getScoreAddressChange() {
        InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678",
                                                                                   "e", "georgia", "ave", "ne", "2",
                                                                                   "02143", "woburn", "ma", "1");
        InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678",
                                                                                   "e", "georga", "ave", "ne", "2",
                                                                                   "02143", "wobun", "ma", "1");
        double recordScore = lastFirstAddressRule.calculateScore(source, target);
        Assert.assertEquals(recordScore, .99, DELTA);
    }

    /**
     * Only the zip code differs (02143 against 02000), and the expected score is 0.0. A zip
     * mismatch rejects the pair outright, while street and city typos do not.
     */
    @Test
    public void getScoreZipcodeChange() {
        InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678",
                                                                                   "e", "georgia", "ave", "ne", "2",
                                                                                   "02143", "woburn", "ma", "1");
        InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678",
                                                                                   "e", "georgia", "ave", "ne", "2",
                                                                                   "02000", "woburn", "ma", "1");

        double recordScore = lastFirstAddressRule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 0.0, DELTA);
    }

    /**
     * Only the phone number differs, and the score stays at 1.0, so the phone plays no part in
     * this rule's score.
     */
    @Test
    public void getScoreDifferentPhone() {
        InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678",
                                                                                   "e", "georgia", "ave", "ne", "2",
                                                                                   "02143", "woburn", "ma", "1");
        InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789872211", "678",
                                                                                   "e", "georgia", "ave", "ne", "2",
                                                                                   "02143", "woburn", "ma", "1");

        double recordScore = lastFirstAddressRule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 1.0, DELTA);
    }

    /**
     * An empty first name on the source scores 0.0 against joan; the blank is not skipped as
     * unknown.
     */
    @Test
    public void getScoreFirstNameEmpty() {
        InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("", "smith", "9789876666", "678",
                                                                                   "e", "georgia", "ave", "ne", "2",
                                                                                   "02143", "woburn", "ma", "1");
        InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("joan", "smith", "9789876666", "678",
                                                                                   "e", "georgia", "ave", "ne", "2",
                                                                                   "02143", "woburn", "ma", "1");
        double recordScore = lastFirstAddressRule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 0.0, DELTA);
    }

    /**
     * Same as the empty case but with null. The mock passes the null through to setField, and the
     * rule is expected to return 0.0 rather than throw.
     */
    @Test
    public void getScoreFirstNameNull() {
        InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(null, "smith", "9789876666", "678",
                                                                                   "e", "georgia", "ave", "ne", "2",
                                                                                   "02143", "woburn", "ma", "1");
        InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("joan", "smith", "9789876666", "678",
                                                                                   "e", "georgia", "ave", "ne", "2",
                                                                                   "02143", "woburn", "ma", "1");
        double recordScore = lastFirstAddressRule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 0.0, DELTA);

    }

    /**
     * The empty name is on the target side here; together with the first-name tests, this covers a
     * blank name in either record.
     */
    @Test
    public void getScoreLastNameEmpty() {
        InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678",
                                                                                   "e", "georgia", "ave", "ne", "2",
                                                                                   "02143", "woburn", "ma", "1");
        InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "", "9789876666", "678",
                                                                                   "e", "georgia", "ave", "ne", "2",
                                                                                   "02143", "woburn", "ma", "1");
        double recordScore = lastFirstAddressRule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 0.0, DELTA);
    }

    /**
     * A null last name on the target also yields 0.0 instead of an exception.
     */
    @Test
    public void getScoreLastNameNull() {
        InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678",
                                                                                   "e", "georgia", "ave", "ne", "2",
                                                                                   "02143", "woburn", "ma", "1");
        InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", null, "9789876666", "678",
                                                                                   "e", "georgia", "ave", "ne", "2",
                                                                                   "02143", "woburn", "ma", "1");
        double recordScore = lastFirstAddressRule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 0.0, DELTA);
    }

    /**
     * The target's street name, the sixth argument, is empty while the city stays woburn. An empty
     * street name gives 0.0, whereas a misspelt one gave 0.99.
     */
    @Test
    public void getScoreAddressCityNull() {
        InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678",
                                                                                   "e", "georgia", "ave", "ne", "2",
                                                                                   "02143", "woburn", "ma", "1");
        InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678",
                                                                                   "e", "", "ave", "ne", "2", "02143",
                                                                                   "woburn", "ma", "1");
        double recordScore = lastFirstAddressRule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 0.0, DELTA);
    }

    /**
     * The target's zip code is the empty string, not null; like a changed zip, it yields 0.0.
     */
    @Test
    public void getScoreZipcodeNull() {
        InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678",
                                                                                   "e", "georgia", "ave", "ne", "2",
                                                                                   "02143", "woburn", "ma", "1");
        InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678",
                                                                                   "e", "georgia", "ave", "ne", "2", "",
                                                                                   "woburn", "ma", "1");
        double recordScore = lastFirstAddressRule.calculateScore(source, target);
        Assert.assertEquals(recordScore, 0.0, DELTA);
    }

}
