/*
 * Exercises the AddressLastAndFirstNameRule bean on pairs of consumer record mocks built from
 * thirteen string arguments. Every test starts from the same baseline record, changes one argument
 * in either the source or the target, and asserts the combined score within DELTA. Some changes
 * leave the score at 1.0: a first argument of "joan", or a different third argument. Changes to
 * the second, sixth and tenth arguments lower it to a fraction. An empty or null name, a wholly
 * different first name, or an empty sixth or tenth argument drives it to 0.0.
 */
package com.torneria.mini.framework.data.scoringrule.match.infoconnect.record;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class AddressLastAndFirstNameRuleTest {
	private ApplicationContext context;
	private AddressLastAndFirstNameRule addressLastAndFirstNameRule;
	/**
	 * Tolerance for every assertion; the 0.8832 expectation passes for any score from 0.8822 to
	 * 0.8842.
	 */
	private static final double DELTA = 0.001;

	@BeforeClass
	public void beforeClass() {
		// Built once before any test runs, so all tests share this context and its rule bean. The
		// cast fails with ClassCastException if the configured bean has another type.
		context = new ClassPathXmlApplicationContext(
                "InfoconnectTestConfiguration.xml");
		addressLastAndFirstNameRule = 
				 (AddressLastAndFirstNameRule) context.getBean("AddressLastAndFirstNameRule");

	}

	/**
	 * Closes the context after the last test so its singleton beans get their destroy callbacks.
	 * The field is typed ApplicationContext, which declares no close method, so a cast is needed.
	 */
	@AfterClass
	public void afterClass() {
		((ConfigurableApplicationContext) context).close();
	}

	

	@Test
	public void getScore() {
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(
				"john", 
				"smith", 
				"9789876666",
				"678",
				"e",
				"georgia",
				"ave",
				"ne",
				"2",
				"02143",
				"woburn",
				"ma",
				"1");
		
		// Identical to the source; this gives the 1.0 baseline that every other test changes in
		// one argument.
		InfoconnectConsumerRecordMock target= new InfoconnectConsumerRecordMock(
				"john", 
				"smith",
				"9789876666",		
				"678",
				"e",
				"georgia",
				"ave",
				"ne",
				"2",
				"02143",
				"woburn",
				"ma",
				"1");
		
		// calculateScore takes whole records, source first, and the expected results across this
		// class range from 0.0 to 1.0.
		double recordScore = addressLastAndFirstNameRule.calculateScore(source, target);

		Assert.assertEquals(recordScore, 1.0, DELTA);
	}

	

	/**
	 * Same as getScore() but with last name changed
	 */
	@Test
	public void getScoreLastNameChange() {
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(
				"john", 
				"smith", 
				"9789876666",
				"678",
				"e",
				"georgia",
				"ave",
				"ne",
				"2",
				"02143",
				"woburn",
				"ma",
				"1");
		
		// Only the second argument differs: "smith" against "smth", one dropped letter. The
		// expected score falls to 0.96 rather than to 0.0.
		InfoconnectConsumerRecordMock target= new InfoconnectConsumerRecordMock(
				"john", 
				"smth",
				"9789876666",		
				"678",
				"e",
				"georgia",
				"ave",
				"ne",
				"2",
				"02143",
				"woburn",
				"ma",
				"1");
		
		double recordScore = addressLastAndFirstNameRule.calculateScore(source, target);

		Assert.assertEquals(recordScore, 0.96, DELTA);
	}

	/**
	 * Same as getScore() but with last name empty
	 */
	@Test
	public void getScoreLastNameEmpty() {
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(
				"john", 
				"smith", 
				"9789876666",
				"678",
				"e",
				"georgia",
				"ave",
				"ne",
				"2",
				"02143",
				"woburn",
				"ma",
				"1");

		// An empty second argument in the target gives 0.0, unlike the near miss above, so an
		// empty value does not count as a partial match.
		InfoconnectConsumerRecordMock target= new InfoconnectConsumerRecordMock(
				"john", 
				"",
				"9789876666",		
				"678",
				"e",
				"georgia",
				"ave",
				"ne",
				"2",
				"02143",
				"woburn",
				"ma",
				"1");

		double recordScore = addressLastAndFirstNameRule.calculateScore(source, target);

		Assert.assertEquals(recordScore, 0.0, DELTA);
	}

	/**
	 * Same as getScore() but with last name null
	 */
	@Test
	public void getScoreLastNameNull() {
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(
				"john", 
				"smith", 
				"9789876666",
				"678",
				"e",
				"georgia",
				"ave",
				"ne",
				"2",
				"02143",
				"woburn",
				"ma",
				"1");

		// A null in the same position must give the same 0.0 as the empty string, so the rule has
		// to accept null here without throwing.
		InfoconnectConsumerRecordMock target= new InfoconnectConsumerRecordMock(
				"john", 
				null,
				"9789876666",		
				"678",
				"e",
				"georgia",
				"ave",
				"ne",
				"2",
				"02143",
				"woburn",
				"ma",
				"1");

		double recordScore = addressLastAndFirstNameRule.calculateScore(source, target);

		Assert.assertEquals(recordScore, 0.0, DELTA);
	}

	
	
	/**
	 * Same as getScore() but with first name change
	 */
	@Test
	public void getScoreFirstNameChange() {
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(
				"john", 
				"smith", 
				"9789876666",
				"678",
				"e",
				"georgia",
				"ave",
				"ne",
				"2",
				"02143",
				"woburn",
				"ma",
				"1");
		
		// Changing the first argument from "john" to "joan" still scores a full 1.0.
		InfoconnectConsumerRecordMock target= new InfoconnectConsumerRecordMock(
				"joan", 
				"smith",
				"9789876666",		
				"678",
				"e",
				"georgia",
				"ave",
				"ne",
				"2",
				"02143",
				"woburn",
				"ma",
				"1");
		
		double recordScore = addressLastAndFirstNameRule.calculateScore(source, target);

		Assert.assertEquals(recordScore, 1.0, DELTA);
	}
	
	/**
	 * Same as getScore() but with first name empty
	 */
	@Test
	public void getScoreFirstNameEmpty() {
		// Here the empty first argument is in the source rather than the target, and the score is
		// again 0.0.
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(
				"", 
				"smith", 
				"9789876666",
				"678",
				"e",
				"georgia",
				"ave",
				"ne",
				"2",
				"02143",
				"woburn",
				"ma",
				"1");
		
		InfoconnectConsumerRecordMock target= new InfoconnectConsumerRecordMock(
				"joan", 
				"smith",
				"9789876666",		
				"678",
				"e",
				"georgia",
				"ave",
				"ne",
				"2",
				"02143",
				"woburn",
				"ma",
				"1");
		
		double recordScore = addressLastAndFirstNameRule.calculateScore(source, target);

		Assert.assertEquals(recordScore, 0.0, DELTA);
	}
	
	/**
	 * Same as getScore() but with first name null
	 */
	@Test
	public void getScoreFirstNameNull() {
		// A null first argument in the source also gives 0.0.
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(
				null, 
				"smith", 
				"9789876666",
				"678",
				"e",
				"georgia",
				"ave",
				"ne",
				"2",
				"02143",
				"woburn",
				"ma",
				"1");
		
		InfoconnectConsumerRecordMock target= new InfoconnectConsumerRecordMock(
				"joan", 
				"smith",
				"9789876666",		
				"678",
				"e",
				"georgia",
				"ave",
				"ne",
				"2",
				"02143",
				"woburn",
				"ma",
				"1");
		
		double recordScore = addressLastAndFirstNameRule.calculateScore(source, target);

		Assert.assertEquals(recordScore, 0.0, DELTA);
	}

	
	
	/**
	 * Same as getScore() but with first name different
	 */
	@Test
	public void getScoreFirstNameDifferent() {
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(
				"john", 
				"smith", 
				"9789876666",
				"678",
				"e",
				"georgia",
				"ave",
				"ne",
				"2",
				"02143",
				"woburn",
				"ma",
				"1");
		
		// A wholly different first argument, "Bob", gives 0.0 where "joan" gave 1.0. So this
		// argument alone can zero the score even when every other argument matches.
		InfoconnectConsumerRecordMock target= new InfoconnectConsumerRecordMock(
				"Bob", 
				"smith",
				"9789876666",		
				"678",
				"e",
				"georgia",
				"ave",
				"ne",
				"2",
				"02143",
				"woburn",
				"ma",
				"1");
		
		double recordScore = addressLastAndFirstNameRule.calculateScore(source, target);

		Assert.assertEquals(recordScore, 0.0, DELTA);
	}
	
	/**
	 * Same as getScore() but with address changed
	 */
	@Test
	public void getScoreAddressChange() {
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(
				"john", 
				"smith", 
				"9789876666",
				"678",
				"e",
				"georgia",
				"ave",
				"ne",
				"2",
				"02143",
				"woburn",
				"ma",
				"1");
		
		// Only the sixth argument differs, "georgia" against "georga", and the score drops to
		// 0.97.
		InfoconnectConsumerRecordMock target= new InfoconnectConsumerRecordMock(
				"john", 
				"smith",
				"9789876666",		
				"678",
				"e",
				"georga",
				"ave",
				"ne",
				"2",
				"02143",
				"woburn",
				"ma",
				"1");
		
		double recordScore = addressLastAndFirstNameRule.calculateScore(source, target);

		Assert.assertEquals(recordScore, 0.97, DELTA);

	}
	
	/**
	 * Same as getScore() but with street name empty
	 */
	@Test
	public void getScoreAddressCityNull() {
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(
				"john", 
				"smith", 
				"9789876666",
				"678",
				"e",
				"georgia",
				"ave",
				"ne",
				"2",
				"02143",
				"woburn",
				"ma",
				"1");
		
		// The sixth argument is emptied in the target, and the expected score is 0.0, not a
		// reduced value.
		InfoconnectConsumerRecordMock target= new InfoconnectConsumerRecordMock(
				"john", 
				"smith",
				"9789876666",		
				"678",
				"e",
				"",
				"ave",
				"ne",
				"2",
				"02143",
				"woburn",
				"ma",
				"1");
		
		double recordScore = addressLastAndFirstNameRule.calculateScore(source, target);

		Assert.assertEquals(recordScore, 0.0, DELTA);

	}
	
/**
 * same as getscore() but with Zipcode different
 */
	@Test
	public void getScoreZipcodeDifferent() {
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(
				"john", 
				"smith", 
				"9789876666",
				"678",
				"e",
				"georgia",
				"ave",
				"ne",
				"2",
				"02143",
				"woburn",
				"ma",
				"1");
		
		// Only the tenth argument differs, "02143" against "02190".
		InfoconnectConsumerRecordMock target= new InfoconnectConsumerRecordMock(
				"john", 
				"smith",
				"9789876666",		
				"678",
				"e",
				"georgia",
				"ave",
				"ne",
				"2",
				"02190",
				"woburn",
				"ma",
				"1");
		

		double recordScore = addressLastAndFirstNameRule.calculateScore(source, target);

		// In these tests a change to the tenth argument costs more than a change to the sixth:
		// 0.8832 against 0.97.
		Assert.assertEquals(recordScore, 0.8832, DELTA);

	}
	
/**
 * same as getscore() but with zipcode empty
 */
	@Test
	public void getScoreZipcodeNull() {
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(
				"john", 
				"smith", 
				"9789876666",
				"678",
				"e",
				"georgia",
				"ave",
				"ne",
				"2",
				"02143",
				"woburn",
				"ma",
				"1");
		
		// An empty tenth argument in the target gives 0.0.
		InfoconnectConsumerRecordMock target= new InfoconnectConsumerRecordMock(
				"john", 
				"smith",
				"9789876666",		
				"678",
				"e",
				"georgia",
				"ave",
				"ne",
				"2",
				"",
				"woburn",
				"ma",
				"1");

		double recordScore = addressLastAndFirstNameRule.calculateScore(source, target);

		Assert.assertEquals(recordScore, 0.0, DELTA);

	}
	
	/**
	 * same as getscore() but with phone different
	 */
	@Test
	public void getScoreDifferentPhone() {
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(
				"john", 
				"smith", 
				"9789876666",
				"678",
				"e",
				"georgia",
				"ave",
				"ne",
				"2",
				"02143",
				"woburn",
				"ma",
				"1");
		
		// Only the third argument differs, "9789876666" against "9789872211", yet the expected
		// score stays at 1.0. So this argument does not lower this rule's result.
		InfoconnectConsumerRecordMock target= new InfoconnectConsumerRecordMock(
				"john", 
				"smith",
				"9789872211",		
				"678",
				"e",
				"georgia",
				"ave",
				"ne",
				"2",
				"02143",
				"woburn",
				"ma",
				"1");
		

		double recordScore = addressLastAndFirstNameRule.calculateScore(source, target);

		Assert.assertEquals(recordScore, 1.0, DELTA);

	}
	
		
	
	
}
