/*
 * Runs the same scoring cases as MatchRecordScoringEngineTest against
 * MatchRecordScoringEngineWithContents, whose result also carries a scored record. In each of the
 * six scoring tests, besides the expected score, the test asserts that getContent equals the
 * target mock, even where the score is 0.0. One test also reads a target-only field back through
 * getField. Setup is the same as in that test: two Spring-bean rules with a 0.9 minimum
 * confidence, built once, shared by every test, with the context closed at the end.
 */
package com.torneria.mini.framework.scoringsystem.match;

import com.torneria.mini.framework.data.matchrule.InfoconnectRecordFieldType;
import com.torneria.mini.framework.data.record.MatchResultRecordWithContents;
import com.torneria.mini.framework.data.scoringrule.match.MatchRecordScoringRule;
import com.torneria.mini.framework.data.scoringrule.match.MatchRecordScoringRuleSet;
import com.torneria.mini.framework.data.scoringrule.match.infoconnect.record.AddressLastAndFirstNameRule;
import com.torneria.mini.framework.data.scoringrule.match.infoconnect.record.InfoconnectConsumerRecordMock;
import com.torneria.mini.framework.data.scoringrule.match.infoconnect.record.LastAndFirstNameAddressRule;

import java.util.ArrayList;
import java.util.List;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * 
 * Test for MatchRecordScoringEngineWithContents class
 * 
 */
public class MatchRecordScoringEngineWithContentsTest {

	/**
	 * One instance for the whole class; its getScoreResult returns a MatchResultRecordWithContents
	 * rather than a plain MatchResultRecord.
	 */
	private final MatchRecordScoringEngineWithContents mse = new MatchRecordScoringEngineWithContents();

	private ApplicationContext context;

	/**
	 * Allowed difference in score asserts; the 0.96 case passes for results from 0.959 to 0.961.
	 */
	private static final double DELTA = 0.001D;

	private static final int COUNT = 2;

	/**
	 * Becomes the rule set's minimum confidence in beforeClass.
	 */
	private static final double MINI_SCORE = 0.9D;

	/**
	 * 
	 * Method to initialize all necessary (or before factor).
	 * 
	 */
	@BeforeClass
	public void beforeClass() {

		// Stored so that afterClass can close it after the last test.
		context = new ClassPathXmlApplicationContext("InfoconnectTestConfiguration.xml");

		List<MatchRecordScoringRule> listRules = new ArrayList<MatchRecordScoringRule>();

		// Index 0 is this address-first rule, which setRecordScoringRuleSet removes and then
		// appends at the end.
		listRules.add((AddressLastAndFirstNameRule) context
				.getBean("AddressLastAndFirstNameRule"));

		listRules.add((LastAndFirstNameAddressRule) context
				.getBean("LastAndFirstNameAddressRule"));

		MatchRecordScoringRuleSet ruleSet = new MatchRecordScoringRuleSet();

		ruleSet.setRules(listRules);

		// The score method is never set, so the "Best" checked in getRecordScoringRuleSet comes
		// from the rule set itself.
		ruleSet.setDatabaseName("test");

		ruleSet.setMinimumConfidence(MINI_SCORE);

		mse.setRecordScoringRuleSet(ruleSet);

	}

	/**
	 * The cast gives access to close, which the ApplicationContext interface lacks.
	 */
	@AfterClass
	public void afterClass() {
		((ConfigurableApplicationContext) context).close();
	}

	/**
	 * 
	 * Method to test the get of the scoring rule set.
	 * 
	 */
	@Test
	public void getRecordScoringRuleSet() {

		MatchRecordScoringRuleSet ruleSet = mse.getRecordScoringRuleSet();

		Assert.assertEquals(ruleSet.getScoreMethod(), "Best");

		Assert.assertEquals(ruleSet.getDatabaseName(), "test");

		List<MatchRecordScoringRule> ruleList = ruleSet.getRules();

		// Stays two whatever the test order, since setRecordScoringRuleSet puts back the rule it
		// removes.
		Assert.assertEquals(ruleList.size(), 2, "Test get");

	}


	/**
	 * 
	 * Method to test score method perfect match well defined scoring scheme.
	 * 
	 */
	@Test
	public void getScoreResult() {

		// All thirteen fields are equal between the two mocks, so the expected score is 1.0.
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(
				"john", "smith", "9789876666", "678", "e", "georgia", "ave",
				"ne", "2", "02143", "woburn", "ma", "1");

		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock(
				"john", "smith", "9789876666", "678", "e", "georgia", "ave",
				"ne", "2", "02143", "woburn", "ma", "1");

		MatchResultRecordWithContents recordScore = mse.getScoreResult(source,
				target);

		Assert.assertEquals(recordScore.getScore(), 1.0D, DELTA);

		// No id is set anywhere in this test, and the result is expected to have none.
		Assert.assertEquals(recordScore.getId(), null);

		// The content is checked against the second argument to getScoreResult, the target.
		Assert.assertEquals(target, recordScore.getContent());

	}

	/**
	 * 
	 * Method to test score method nick name match.
	 * 
	 */
	@Test
	public void getScoreResultNickname() {

		// jack against john is the only difference, and the score is still expected to be a full
		// 1.0.
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(
				"jack", "smith", "9789876666", "678", "e", "georgia", "ave",
				"ne", "2", "02143", "woburn", "ma", "1");

		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock(
				"john", "smith", "9789876666", "678", "e", "georgia", "ave",
				"ne", "2", "02143", "woburn", "ma", "1");

		MatchResultRecordWithContents recordScore = mse.getScoreResult(source,
				target);

		Assert.assertEquals(recordScore.getScore(), 1.0D, DELTA);
		Assert.assertEquals(target, recordScore.getContent());

	}

	/**
	 * 
	 * Method to test score method name spelling mismatch.
	 * 
	 */
	@Test
	public void getScoreResultTypoLastName() {

		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(
				"jack", "smith", "9789876666", "678", "e", "georgia", "ave",
				"ne", "2", "02143", "woburn", "ma", "1");

		// smyth appears only in the target, so the LAST_NAME read below proves that the content is
		// the target and not the source.
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock(
				"john", "smyth", "9789876666", "678", "e", "georgia", "ave",
				"ne", "2", "02143", "woburn", "ma", "1");

		MatchResultRecordWithContents recordScore = mse.getScoreResult(source,
				target);

		// One letter in the last name plus jack against john lowers the expected score to 0.96.
		Assert.assertEquals(recordScore.getScore(), 0.96D, DELTA);
		Assert.assertEquals(target, recordScore.getContent());
		Assert.assertEquals(recordScore.getContent().getField(InfoconnectRecordFieldType.LAST_NAME), "smyth");
	}

	/**
	 * 
	 * Method to test score method street name spelling mismatch.
	 * 
	 */
	@Test
	public void getScoreResultTypoStreetName() {

		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(
				"jack", "smith", "9789876666", "678", "e", "georgia", "ave",
				"ne", "2", "02143", "woburn", "ma", "1");

		// The one-letter street change, georgia to gaorgia, plus the first-name difference gives
		// an expected 0.99.
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock(
				"john", "smith", "9789876666", "678", "e", "gaorgia", "ave",
				"ne", "2", "02143", "woburn", "ma", "1");

		MatchResultRecordWithContents recordScore = mse.getScoreResult(source,
				target);

		Assert.assertEquals(recordScore.getScore(), 0.99D, DELTA);
		Assert.assertEquals(target, recordScore.getContent());
	}

	/**
	 * 
	 * Method to test score method first rule over confidence zip code and
	 * building number mismatch at second rule.
	 * 
	 */
	@Test
	public void getScoreResultTypoZipcodeOverConfidence() {

		// Zip 42142 against 02143 differs in two digits; the expected 0.9344 stays above
		// MINI_SCORE.
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(
				"jack", "smith", "9789876666", "678", "e", "georgia", "ave",
				"ne", "2", "42142", "woburn", "ma", "1");

		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock(
				"john", "smith", "9789876666", "678", "e", "georgia", "ave",
				"ne", "2", "02143", "woburn", "ma", "1");

		MatchResultRecordWithContents recordScore = mse.getScoreResult(source,
				target);

		Assert.assertEquals(recordScore.getScore(), 0.9344D, DELTA);
		Assert.assertEquals(target, recordScore.getContent());
	}

	/**
	 * 
	 * Method to test score method first rule under confidence zip code and
	 * building number mismatch at second rule.
	 * 
	 */
	@Test
	public void getScoreResultTypoZipcodeUnderConfidence() {

		// Zip 42372 against 02143 differs in four digits; the expected score is 0.0.
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock(
				"jack", "smith", "9789876666", "678", "e", "georgia", "ave",
				"ne", "2", "42372", "woburn", "ma", "1");

		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock(
				"john", "smith", "9789876666", "678", "e", "georgia", "ave",
				"ne", "2", "02143", "woburn", "ma", "1");

		MatchResultRecordWithContents recordScore = mse.getScoreResult(source,
				target);

		Assert.assertEquals(recordScore.getScore(), 0.0D, DELTA);
		// Even at a score of 0.0, the result is still expected to carry the target as its content.
		Assert.assertEquals(target, recordScore.getContent());
	}

	/**
	 * 
	 * Method to test the set and get of the scoring rules and rule set name.
	 * 
	 */
	@Test
	public void setRecordScoringRuleSet() {

		// Edits the rule set that every other test in this class shares.
		MatchRecordScoringRuleSet ruleSet = mse.getRecordScoringRuleSet();

		List<MatchRecordScoringRule> ruleList = ruleSet.getRules();

		final MatchRecordScoringRule rule0 = ruleList.get(0);
		
		// Removes index 0 from the list returned by getRules and then passes that same list back
		// to setRules.
		ruleList.remove(0);
		ruleSet.setRules(ruleList);

		Assert.assertEquals(ruleSet.getRuleSetName(), null);

		ruleSet.setRuleSetName("testRuleSet");

		Assert.assertEquals(ruleSet.getRuleSetName(), "testRuleSet");

		List<MatchRecordScoringRule> storedRules = ruleSet.getRules();

		Assert.assertEquals(storedRules.size(), 1, "Test set");

		// The size goes from 1 to 2 only through ruleList, so the set must hold that very list;
		// the removed rule is now last, which reverses the shared order.
		ruleList.add(rule0);
		Assert.assertEquals(storedRules.size(), 2, "Test set");

	}

}
