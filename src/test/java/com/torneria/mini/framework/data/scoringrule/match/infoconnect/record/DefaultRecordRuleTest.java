/*
 * Checks the "DefaultRecordRule" bean from "InfoconnectTestConfiguration.xml", used only through
 * the MatchRecordScoringRule interface. It is run against consumer mock record pairs that start
 * from one baseline and change a single field per test. Identical records, a one-letter first name
 * change and a different phone number are all expected to score 1.0. Small spelling changes in the
 * last name, the street name argument or the zip code lower the score to 0.89, 0.99 and 0.9344. An
 * empty or null value on either side, or an unrelated first name, is expected to drive it to 0.0.
 * The rule is built once in beforeClass and shared by all tests.
 */
package com.torneria.mini.framework.data.scoringrule.match.infoconnect.record;

import com.torneria.mini.framework.data.scoringrule.match.MatchRecordScoringRule;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * Unit test for the default {@link MatchRecordScoringRule}
 * 
 */
public class DefaultRecordRuleTest
{
	private ApplicationContext context;
	/**
	 * Held by its interface type, so the XML may bind any MatchRecordScoringRule implementation to
	 * "DefaultRecordRule" without changing these tests.
	 */
	private MatchRecordScoringRule defaultRecordRule;

	private static final double DELTA = 0.001d;

	@BeforeClass
	public void beforeClass()
	{
		// Loaded once for the class; a missing bean name or a bean of another type fails the setup
		// and skips every test below.
		context = new ClassPathXmlApplicationContext("InfoconnectTestConfiguration.xml");
		defaultRecordRule = (MatchRecordScoringRule) context.getBean("DefaultRecordRule");
	}

	@Test
	public void getScore()
	{
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		double recordScore = defaultRecordRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, 1.00D, DELTA);
	}

	@Test
	public void getScoreLastNameChange()
	{
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		// "smith" against "smth" drops one letter and is expected to cost 0.11 of the score.
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smth", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		double recordScore = defaultRecordRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, 0.89D, DELTA);
	}

	@Test
	public void getScoreLastNameEmpty()
	{
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		// Here the empty value is on the target side; getScoreFirstNameEmpty puts it on the source
		// side. Both expect 0.0, so absence on either record counts.
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		// Zero score when any required field is missing
		double recordScore = defaultRecordRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, .00D, DELTA);
	}

	@Test
	public void getScoreLastNameNull()
	{
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		// A null last name is expected to behave exactly like the empty string in the previous
		// test, giving 0.0 rather than an exception.
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", null, "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		// Zero score when any required field is missing
		double recordScore = defaultRecordRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, .00D, DELTA);
	}

	@Test
	public void getScoreFirstNameChange()
	{
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		// "john" against "joan" keeps the full 1.0, while the unrelated "Bob" in
		// getScoreFirstNameDifferent is expected to give 0.0.
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("joan", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		double recordScore = defaultRecordRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, 1.00D, DELTA);
	}

	@Test
	public void getScoreFirstNameEmpty()
	{
		// The source first name is empty and the target has "joan", so a blank value on the source
		// side also zeroes the score.
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("joan", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		// Zero score when any required field is missing
		double recordScore = defaultRecordRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, .00D, DELTA);
	}

	@Test
	public void getScoreFirstNameNull()
	{
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(null, "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("joan", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		// Zero score when any required field is missing
		double recordScore = defaultRecordRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, .00D, DELTA);
	}

	@Test
	public void getScoreFirstNameDifferent()
	{
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		// "Bob" shares no letters with "john", and the expected score is 0.0 even though every
		// other argument matches.
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("Bob", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");		
		double recordScore = defaultRecordRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, .00D, DELTA);
	}

	@Test
	public void getScoreAddressChange()
	{
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		// "georgia" against "georga" in the sixth argument lowers the expected score to 0.99, a
		// much smaller drop than the one-letter last name change above.
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georga", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		double recordScore = defaultRecordRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, .99D, DELTA);
	}

	@Test
	public void getScoreAddressCityNull()
	{
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		// The value blanked here is the sixth argument, the one holding "georgia" in the source,
		// not the "woburn" argument.
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		// Zero score when any required field is missing
		double recordScore = defaultRecordRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, .00D, DELTA);
	}

	@Test
	public void getScoreZipcodeDifferent()
	{
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		// The zip codes "02143" and "02190" share their first three digits, and the expected score
		// is 0.9344.
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02190", "woburn", "ma", "1");
		double recordScore = defaultRecordRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, .9344D, DELTA);
	}

	@Test
	public void getScoreZipcodeNull()
	{
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		// An empty zip code on the target is treated as a missing required field, giving 0.0
		// rather than a partial zip score.
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "", "woburn", "ma", "1");
		// Zero score when any required field is missing
		double recordScore = defaultRecordRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, .00D, DELTA);
	}
	
	@Test
	public void getScoreDifferentPhone()
	{
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		// Only the phone number differs ("9789876666" against "9789872211"), and the score stays
		// at 1.0, so the phone field does not lower this rule's result.
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789872211", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		double recordScore = defaultRecordRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, 1D, DELTA);
	}
}
