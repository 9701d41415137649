/*
 * Checks the scores that the phoneCompanyRule bean gives to pairs of business records, loaded from
 * its own Spring XML file. Each test builds two 16-argument business records and compares
 * calculateScore(source, target) to a fixed value within DELTA. Identical records score 1.0. Small
 * edits to the company and last name lower the score to about 0.943, while a different phone with
 * everything else equal drops it to 0.
 */
package com.torneria.mini.framework.data.scoringrule.match.infoconnect.record;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * This test class tests Phone and Company rule.
 */
public class PhoneCompanyRuleTest {

	private ApplicationContext context;
	private PhoneCompanyRule phoneCompanyRule;

	private static final double DELTA = .001;

	/**
	 * Obtain the PhoneCompanyRule via Spring application context.
	 */
	@BeforeClass
	public void beforeClass() {
		// Unlike the consumer rule tests, this uses a different configuration file, so the bean
		// below has to be defined there.
		context = new ClassPathXmlApplicationContext(
		"business-dynamic-rulesets.xml");

		// The lookup uses the lowercase bean id "phoneCompanyRule", and it must match that id
		// exactly.
		phoneCompanyRule = (PhoneCompanyRule) context.getBean("phoneCompanyRule");
	}

	/**
	 * Test the score for two exact records
	 */
	@Test
	public void getScore() {

		// Every test uses this as the source record, with empty strings in two of the address
		// positions.
		InfoconnectBusinessRecordMock source = new InfoconnectBusinessRecordMock(
				"974889503", "greenscapes landscape", "frank", "ardal", "owner", "4025550143", "1200", 
				"w", "maplewood", "blvd", "", "", "68523", "lincoln", "ne", "0");
		InfoconnectBusinessRecordMock target = new InfoconnectBusinessRecordMock(
				"974889503", "greenscapes landscape", "frank", "ardal", "owner", "4025550143", "1200", 
				"w", "maplewood", "blvd", "", "", "68523", "lincoln", "ne", "0");

		double recordScore = phoneCompanyRule.calculateScore(source, target);

		Assert.assertEquals(recordScore, 1.0, DELTA);
	}

	/**
	 * Test the score for two records: The last name and company name have a little bit difference
	 */
	@Test
	public void getScoreLastNameCompanyChanged() {

		InfoconnectBusinessRecordMock source = new InfoconnectBusinessRecordMock(
				"974889503", "greenscapes landscape", "frank", "ardal", "owner", "4025550143", "1200", 
				"w", "maplewood", "blvd", "", "", "68523", "lincoln", "ne", "0");
		InfoconnectBusinessRecordMock target = new InfoconnectBusinessRecordMock(
				"974889503", "bluescapes landscape", "frank", "ardil", "owner", "4025550143", "1200", 
				"w", "maplewood", "blvd", "", "", "68523", "lincoln", "ne", "0");

		double recordScore = phoneCompanyRule.calculateScore(source, target);

		// The company name changes from "greenscapes" to "bluescapes" and the last name from
		// "ardal" to "ardil"; a score from 0.94186 to 0.94386 passes.
		Assert.assertEquals(recordScore, 0.94286, DELTA);
	}
	
	/**
	 * Test the score for two records: Their phones are different
	 */
	@Test
	public void getScorePhoneChange() {

		InfoconnectBusinessRecordMock source = new InfoconnectBusinessRecordMock(
				"974889503", "greenscapes landscape", "frank", "ardal", "owner", "4025550143", "1200", 
				"w", "maplewood", "blvd", "", "", "68523", "lincoln", "ne", "0");
		// Only the phone argument differs from the source.
		InfoconnectBusinessRecordMock target = new InfoconnectBusinessRecordMock(
				"974889503", "greenscapes landscape", "frank", "ardal", "owner", "6175550143", "1200", 
				"w", "maplewood", "blvd", "", "", "68523", "lincoln", "ne", "0");

		double recordScore = phoneCompanyRule.calculateScore(source, target);

		// A phone mismatch alone must give 0, even though the company and all other fields are
		// identical.
		Assert.assertEquals(recordScore, 0, DELTA);
	}

}
