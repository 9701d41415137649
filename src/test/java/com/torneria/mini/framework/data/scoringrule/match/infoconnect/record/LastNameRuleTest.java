/*
 * Checks the scores that the LastNameRule bean gives to pairs of consumer records, using a rule
 * fetched once from the Spring XML context. Each test builds a source and a target record that
 * differ in one or two arguments, calls calculateScore(source, target) and compares the result to
 * a fixed expected value within DELTA. Changing first name, phone, street, city or zip leaves the
 * score at 1.0. Only the last name moves it: 0.8 for "sith" against "smith", and 0 for a
 * different, empty or null target last name.
 */
package com.torneria.mini.framework.data.scoringrule.match.infoconnect.record;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * This test class tests Last Name rule.
 */
public class LastNameRuleTest {

	/**
	 * Set once in beforeClass and kept for the life of the test instance; every test reuses the
	 * single rule bean taken from it.
	 */
	private ApplicationContext context;
	private LastNameRule lastNameRule;

	/**
	 * Allowed error for every assertion: a score passes when it lies within 0.001 of the expected
	 * value.
	 */
	private static final double DELTA = .001;

	/**
	 * Obtain the LastNameRule via Spring application context.
	 */
	@BeforeClass
	public void beforeClass() {
		// Runs once before any test in the class because of @BeforeClass; if the XML cannot be
		// found on the classpath, setup fails and TestNG skips the tests.
		context = new ClassPathXmlApplicationContext(
				"InfoconnectTestConfiguration.xml");

		// The bean id "LastNameRule" must match the id in the XML file, and the cast throws
		// ClassCastException if that bean is of another type.
		lastNameRule = (LastNameRule) context.getBean("LastNameRule");
	}

	/**
	 * Test the score for two exact records
	 */
	@Test
	public void getScore() {

		// Baseline record; the other tests copy it and change only the arguments they are
		// checking.
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(
				"john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2",
				"02143", "woburn", "ma", "1");
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock(
				"john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne","2",
				"02143", "woburn", "ma", "1");

		// Both records are identical, so this is the upper bound that the other expectations are
		// measured against.
		double recordScore = lastNameRule.calculateScore(source, target);

		Assert.assertEquals(1.0, recordScore, DELTA);
	}

	/**
	 * Test the score for two records: The last phone number is different
	 */
	@Test
	public void getScoreDifferentPhone() {

		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(
				"Dan", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2",
				"02143", "woburn", "ma", "1");
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock(
				"john", "smith", "9789872211", "678", "e", "georgia", "ave", "ne","2",
				"02143", "woburn", "ma", "1");

		// The first name and phone both differ here, yet the expected score is still 1.0, so
		// neither field may lower this rule's result.
		double recordScore = lastNameRule.calculateScore(source, target);

		Assert.assertEquals(1.0, recordScore, DELTA);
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

		double recordScore = lastNameRule.calculateScore(source, target);

		Assert.assertEquals(1.0, recordScore, DELTA);
	}

	/**
	 * Test the score for 2 records: The address is different
	 */
	@Test
	public void getScoreDifferentAddress() {

		// The street and city arguments differ from the target, but the expected score stays 1.0,
		// so address fields are outside this rule.
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(
				"john", "smith", "9789876666", "678", "e", "winter", "ave", "ne", "2",
				"02143", "waltham", "ma", "1");
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock(
				"john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne","2",
				"02143", "woburn", "ma", "1");

		double recordScore = lastNameRule.calculateScore(source, target);

		Assert.assertEquals(1.0, recordScore, DELTA);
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

		double recordScore = lastNameRule.calculateScore(source, target);

		// The only difference is "smith" against "sith"; with DELTA 0.001, any score from 0.799 to
		// 0.801 passes.
		Assert.assertEquals(recordScore, 0.8, DELTA);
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

		double recordScore = lastNameRule.calculateScore(source, target);

		// A last name with no resemblance must give exactly 0 within DELTA, not a small partial
		// score.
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

		double recordScore = lastNameRule.calculateScore(source, target);
		// An empty source first name still gives 1.0 when the last names match.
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

		// A null source first name must neither throw nor lower the score.
		double recordScore = lastNameRule.calculateScore(source, target);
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

		double recordScore = lastNameRule.calculateScore(source, target);
		// An empty target last name counts as no match and gives 0.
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

		// A null target last name must give 0 and not throw.
		double recordScore = lastNameRule.calculateScore(source, target);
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

		// Only the target's street-name argument is emptied; the expected 1 shows that the rule
		// ignores it.
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock(
				"john", "smith", "9789876666", "678", "e", "", "ave", "ne","2",
				"02143", "woburn", "ma", "1");

		double recordScore = lastNameRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, 1, DELTA);
	}

	/**
	 * Test the score for 2 records: The target zip code is empty.
	 */
	@Test
	public void getScoreZipcodeNull() {
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(
				"john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2",
				"02143", "woburn", "ma", "1");

		// An empty target zip also leaves the score at 1.
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock(
				"john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne","2",
				"", "woburn", "ma", "1");

		double recordScore = lastNameRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, 1, DELTA);
	}

}
