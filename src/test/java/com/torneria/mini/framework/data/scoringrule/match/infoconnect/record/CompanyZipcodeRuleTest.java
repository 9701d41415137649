/*
 * Loads the "companyPostalCodeRule" bean once from "business-dynamic-rulesets.xml" and scores
 * pairs of business mock records against fixed expectations within DELTA. Each pair starts from
 * the same sixteen argument values, and at most one field is changed per test. Identical records
 * are expected to score 1.0. A changed last name also keeps 1.0. A changed company name pulls the
 * score down to about 0.829.
 */
package com.torneria.mini.framework.data.scoringrule.match.infoconnect.record;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * Unit test for {@link CompanyRule}
 * 
 */
public class CompanyZipcodeRuleTest
{
	private ApplicationContext context;
	private CompanyRule companyRule;

	/**
	 * Tolerance shared by every assertEquals here; for example, the 0.82857 expectation passes for
	 * any score from 0.82757 to 0.82957.
	 */
	private static final double DELTA = 0.001d;

	/**
	 * TestNG runs this once before any test method in the class, so all three tests share one
	 * context and one rule instance; if the bean name is unknown or the cast fails, the
	 * configuration method fails and the tests do not run.
	 */
	@BeforeClass
	public void beforeClass()
	{
		context = new ClassPathXmlApplicationContext("business-dynamic-rulesets.xml");
		companyRule = (CompanyRule) context.getBean("companyPostalCodeRule");
	}

	@Test
	public void getScore()
	{
		InfoconnectBusinessRecordMock source = new InfoconnectBusinessRecordMock("974889503", "greenscapes landscape", "dale", "mercer", "owner", "4025550147", "1500", "w", "elmcrest",
				"blvd", "", "", "68523", "lincoln", "ne", "0");
		// Source and target are built from the same argument list, so the expected score of 1.0 is
		// the rule's result for a perfect match.
		InfoconnectBusinessRecordMock target = new InfoconnectBusinessRecordMock("974889503", "greenscapes landscape", "dale", "mercer", "owner", "4025550147", "1500", "w", "elmcrest",
				"blvd", "", "", "68523", "lincoln", "ne", "0");
		double recordScore = companyRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, 1.00D, DELTA);
	}

	@Test
	public void getScoreLastNameChanged()
	{
		InfoconnectBusinessRecordMock source = new InfoconnectBusinessRecordMock("974889503", "greenscapes landscape", "dale", "mercer", "owner", "4025550147", "1500", "w", "elmcrest",
				"blvd", "", "", "68523", "lincoln", "ne", "0");
		// The only difference is the last name, "mercer" against "mercir", yet the expected score
		// stays at 1.0, so this rule's score is not lowered by that field.
		InfoconnectBusinessRecordMock target = new InfoconnectBusinessRecordMock("974889503", "greenscapes landscape", "dale", "mercir", "owner", "4025550147", "1500", "w", "elmcrest",
				"blvd", "", "", "68523", "lincoln", "ne", "0");
		double recordScore = companyRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, 1.00D, DELTA);
	}

	@Test
	public void getScoreBusinessChanged()
	{
		InfoconnectBusinessRecordMock source = new InfoconnectBusinessRecordMock("974889503", "bluescapes landscape", "dale", "mercer", "owner", "4025550147", "1500", "w", "elmcrest", "blvd",
				"", "", "68523", "lincoln", "ne", "0");
		// Only the company name differs, "bluescapes landscape" against "greenscapes landscape",
		// and that single change is expected to give about 0.829.
		InfoconnectBusinessRecordMock target = new InfoconnectBusinessRecordMock("974889503", "greenscapes landscape", "dale", "mercer", "owner", "4025550147", "1500", "w", "elmcrest", "blvd",
				"", "", "68523", "lincoln", "ne", "0");
		double recordScore = companyRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, 0.82857D, DELTA);
	}

}
