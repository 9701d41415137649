package com.torneria.mini.framework.data.scoringrule.match.infoconnect.record;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * This test class is to test Last Name similar address rule.
 */
public class LastNameAddressRuleTest {

	/**
	 * Both fields are set once in beforeClass and shared by every test in this class.
	 */
	private ApplicationContext context;
	private LastNameAddressRule lastNameAddressRule;

	/**
	 * Expected scores are written to two decimals, so the computed score must land within 0.001 of
	 * that rounded figure; changing the similarity measure or its weights can push a score outside
	 * this tolerance.
	 */
	private static final double DELTA = .001;

	/**
	 * Obtain the LastNameAddressRule via Spring application context.
	 */
	@BeforeClass
	public void beforeClass() {
		// TestNG runs this once before the first test, so every test reuses one rule bean, and
		// calculateScore must keep no state between calls or results would depend on test order.
		// The XML file must be on the test classpath.
		context = new ClassPathXmlApplicationContext(
				"InfoconnectTestConfiguration.xml");

		// Bean ids are case-sensitive, and the cast throws if the configuration binds a different
		// type to this id.
		lastNameAddressRule = (LastNameAddressRule) context.getBean("LastNameAddressRule");
	}

	/**
	 * Test the score for two exact records
	 */
	@Test
	public void getScore() {

		// Mock arguments are positional: by these tests' own descriptions, first name, last name,
		// phone, street name and zip code are the first, second, third, sixth and tenth.
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(
				"john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2",
				"02143", "woburn", "ma", "1");
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock(
				"john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne","2",
				"02143", "woburn", "ma", "1");

		double recordScore = lastNameAddressRule.calculateScore(source, target);

		Assert.assertEquals(recordScore, 1.0, DELTA);
	}

	/**
	 * Test the score for two records: The last phone number is different
	 */
	@Test
	public void getScoreDifferentPhone() {

		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(
				"Dan", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2",
				"02143", "woburn", "ma", "1");
		// Both the first name and the phone differ, yet the score stays 1.0, so neither takes part
		// in this rule.
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock(
				"john", "smith", "9789872211", "678", "e", "georgia", "ave", "ne","2",
				"02143", "woburn", "ma", "1");

		double recordScore = lastNameAddressRule.calculateScore(source, target);

		Assert.assertEquals(recordScore, 1.0, DELTA);
	}

	/**
	 * Test the score for two records: The first names are different
	 */
	@Test
	public void getScoreDifferentFirstName() {

		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(
				"Dan", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2",
				"02143", "woburn", "ma", "1");
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock(
				"john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne","2",
				"02143", "woburn", "ma", "1");

		double recordScore = lastNameAddressRule.calculateScore(source, target);

		Assert.assertEquals(recordScore, 1.0, DELTA);
	}

	/**
	 * Test the score for two records: The last name changes in the middle
	 */
	@Test
	public void getScoreLastNameChange() {

		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(
				"john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2",
				"02143", "woburn", "ma", "1");
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock(
				"john", "sith", "9789876666", "678", "e", "georgia", "ave", "ne","2",
				"02143", "woburn", "ma", "1");

		double recordScore = lastNameAddressRule.calculateScore(source, target);

		// LastNameRule scores this same pair 0.8, so here the matching address parts lift a
		// partial last-name match to 0.86.
		Assert.assertEquals(recordScore, 0.86, DELTA);
	}

	/**
	 * Test the score for two records: The last names are completely different
	 */
	@Test
	public void getScoreLastNameDifferent() {

		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(
				"john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2",
				"02143", "woburn", "ma", "1");
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock(
				"john", "Adams", "9789876666", "678", "e", "georgia", "ave", "ne","2",
				"02143", "woburn", "ma", "1");

		double recordScore = lastNameAddressRule.calculateScore(source, target);

		// The address is identical, yet a fully different last name gives 0, so a matching address
		// cannot offset it.
		Assert.assertEquals(recordScore, 0, DELTA);
	}

	/**
	 * Test the score for 2 records: The first name is a little bit different
	 */
	@Test
	public void getScoreFirstNameChange() {

		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(
				"jone", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2",
				"02143", "woburn", "ma", "1");
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock(
				"john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne","2",
				"02143", "woburn", "ma", "1");

		double recordScore = lastNameAddressRule.calculateScore(source, target);

		Assert.assertEquals(recordScore, 1.0, DELTA);
	}

	/**
	 * Test the score for 2 records: The address is a little bit different
	 */
	@Test
	public void getScoreAddressChange() {

		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(
				"john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2",
				"02143", "woburn", "ma", "1");
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock(
				"john", "smith", "9789876666", "678", "e", "georga", "ave", "ne","2",
				"02143", "wobun", "ma", "1");

		double recordScore = lastNameAddressRule.calculateScore(source, target);

		// Misspelling two address parts costs only 0.01, far less than the one-letter last-name
		// change above.
		Assert.assertEquals(recordScore, 0.99, DELTA);
	}

	/**
	 * Test the score for 2 records: The zip codes are different
	 */
	@Test
	public void getScoreZipcodeChange() {

		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(
				"john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2",
				"02143", "woburn", "ma", "1");
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock(
				"john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2",
				"02000", "woburn", "ma", "1");

		double recordScore = lastNameAddressRule.calculateScore(source, target);

		// Only the zip differs and the score drops to 0, so a zip mismatch gates the whole score
		// instead of lowering it by a weight.
		Assert.assertEquals(recordScore, 0, DELTA);
	}

	/**
	 * Test the score for 2 records: The source first name is empty.
	 */
	@Test
	public void getScoreFirstNameEmpty() {
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(
				"", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2",
				"02143", "woburn", "ma", "1");

		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock(
				"joan", "smith", "9789876666", "678", "e", "georgia", "ave", "ne","2",
				"02143", "woburn", "ma", "1");

		double recordScore = lastNameAddressRule.calculateScore(source, target);
		// An empty or null source first name must not throw or lower the score, because first name
		// is not compared.
		Assert.assertEquals(recordScore, 1, DELTA);
	}

	/**
	 * Test the score for 2 records: The source first name is null.
	 */
	@Test
	public void getScoreFirstNameNull() {
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(
				null, "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2",
				"02143", "woburn", "ma", "1");

		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock(
				"joan", "smith", "9789876666", "678", "e", "georgia", "ave", "ne","2",
				"02143", "woburn", "ma", "1");

		double recordScore = lastNameAddressRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, 1, DELTA);
	}

	/**
	 * Test the score for 2 records: The target last name is empty.
	 */
	@Test
	public void getScoreLastNameEmpty() {
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(
				"john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2",
				"02143", "woburn", "ma", "1");

		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock(
				"john", "", "9789876666", "678", "e", "georgia", "ave", "ne","2",
				"02143", "woburn", "ma", "1");

		double recordScore = lastNameAddressRule.calculateScore(source, target);
		// A missing target last name, empty here and null below, scores 0 rather than a partial
		// match.
		Assert.assertEquals(recordScore, 0, DELTA);
	}

	/**
	 * Test the score for 2 records: The target last name is null.
	 */
	@Test
	public void getScoreLastNameNull() {
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(
				"john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2",
				"02143", "woburn", "ma", "1");

		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock(
				"john", null, "9789876666", "678", "e", "georgia", "ave", "ne","2",
				"02143", "woburn", "ma", "1");

		double recordScore = lastNameAddressRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, 0, DELTA);
	}
	
	/**
	 * Test the score for 2 records: The target street name is empty.
	 */
	@Test
	public void getScoreAddressCityNull() {
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(
				"john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2",
				"02143", "woburn", "ma", "1");

		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock(
				"john", "smith", "9789876666", "678", "e", "", "ave", "ne","2",
				"02143", "woburn", "ma", "1");

		double recordScore = lastNameAddressRule.calculateScore(source, target);
		// Blanking only the street name zeroes this rule, while LastNameRule gives the same pair
		// 1.
		Assert.assertEquals(recordScore, 0, DELTA);
	}

	/**
	 * Test the score for 2 records: The target zip code is empty.
	 */
	@Test
	public void getScoreZipcodeNull() {
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(
				"john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2",
				"02143", "woburn", "ma", "1");

		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock(
				"john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne","2",
				"", "woburn", "ma", "1");

		double recordScore = lastNameAddressRule.calculateScore(source, target);
		// An empty zip scores 0, the same as a mismatched one.
		Assert.assertEquals(recordScore, 0, DELTA);
	}

}
