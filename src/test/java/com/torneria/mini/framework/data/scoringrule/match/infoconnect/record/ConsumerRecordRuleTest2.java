/*
 * Runs the same record pairs and bean names as ConsumerRecordRuleTest, but loads them from
 * "consumer-test-rulesets.xml", so the expected scores reflect that rule configuration. Each test
 * calls calculateScore on a rule fetched once in beforeClass. It compares the result with a fixed
 * value within DELTA. The name-plus-address case keeps the same 0.988 expectation, while the
 * name-only cases expect rounder values.
 */
package com.torneria.mini.framework.data.scoringrule.match.infoconnect.record;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * Unit test for {@link LastAndFirstNameRule} and {@link LastAndFirstNameAddressRule}
 * 
 */
public class ConsumerRecordRuleTest2
{
	private ApplicationContext context;
	private LastAndFirstNameRule lastFirstNameRule;
	private LastAndFirstNameAddressRule lastAndFirstNameAddressCityStateRule;

	private static final double DELTA = 0.001d;

	@BeforeClass
	public void beforeClass()
	{
		// Switching this file name changes which rule settings the same bean names resolve to; the
		// expectations below hold only for this context.
		context = new ClassPathXmlApplicationContext("consumer-test-rulesets.xml");
		lastFirstNameRule = (LastAndFirstNameRule) context.getBean("firstAndLastNameRule");
		lastAndFirstNameAddressCityStateRule = (LastAndFirstNameAddressRule) context.getBean("lastAndFirstNameAddressCityStateRule");
	}

	@Test
	public void getScoreLastAndFirstName()
	{
		// Complete Information
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("will", "brown", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("id", "william", "brown", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1",
				"1");
		InfoconnectConsumerRecordMock target2 = new InfoconnectConsumerRecordMock("id", "william", "brown", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma",
				"1", "0");
		InfoconnectConsumerRecordMock target3 = new InfoconnectConsumerRecordMock("id", "william", "brown", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma",
				"1");

		// With this context, target3 and target are both expected at 0.9700 and target2 at 0.9701.
		// All three lie within DELTA of each other, so these asserts do not tell the three
		// trailing-argument variants apart.
		double recordScore3 = lastFirstNameRule.calculateScore(source, target3);
		Assert.assertEquals(0.9700D, recordScore3, DELTA);

		double recordScore = lastFirstNameRule.calculateScore(source, target);
		Assert.assertEquals(0.9700D, recordScore, DELTA);

		double recordScore2 = lastFirstNameRule.calculateScore(source, target2);
		Assert.assertEquals(0.9701D, recordScore2, DELTA);
	}

	@Test
	public void getScoreLastAndFirstName2()
	{
		// The initial "w" against "william" is expected to score 0.9400 here, 0.03 below the
		// "will" cases in getScoreLastAndFirstName.
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("w", "brown", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("id", "william", "brown", "9789876666", "678", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1",
				"0");

		double recordScore = lastFirstNameRule.calculateScore(source, target);
		Assert.assertEquals(0.9400D, recordScore, DELTA);
	}

	@Test
	public void getScoreLastAndFirstNameAddress()
	{
		// The inputs are identical to the address case in ConsumerRecordRuleTest, with a different
		// first name, street number, fifth argument and suffix. The expectation is also the same
		// 0.988, so this context does not change that rule's result for this pair.
		InfoconnectConsumerRecordMock source = new InfoconnectConsumerRecordMock("jack", "smith", "9789876666", "678", "", "georgia", "st", "ne", "2", "02143", "woburn", "ma", "1");
		InfoconnectConsumerRecordMock target = new InfoconnectConsumerRecordMock("john", "smith", "9789876666", "676", "e", "georgia", "ave", "ne", "2", "02143", "woburn", "ma", "1");

		double recordScore = lastAndFirstNameAddressCityStateRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, 0.988, DELTA);
	}
}
