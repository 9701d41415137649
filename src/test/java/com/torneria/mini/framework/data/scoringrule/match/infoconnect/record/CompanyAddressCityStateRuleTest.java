/*
 * Checks the CompanyAddressRule bean named companyAddressCityStateRule from the
 * business-dynamic-rulesets.xml context against pairs of business record mocks. The context is
 * built once and the rule is fetched by name, then shared by every test. Each test compares
 * calculateScore for a source and target with an expected value within DELTA.
 */
package com.torneria.mini.framework.data.scoringrule.match.infoconnect.record;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

@SuppressWarnings("javadoc")
public class CompanyAddressCityStateRuleTest {

	private ApplicationContext context;
	private CompanyAddressRule companyAddressRule;
	/**
	 * Absolute tolerance applied to every assertEquals in the class.
	 */
	private static final double DELTA = 1E-3;

	@BeforeClass
	public void beforeClass() {
		context = new ClassPathXmlApplicationContext("business-dynamic-rulesets.xml");
		// The same CompanyAddressRule class is also looked up under companyAddressPostalCodeRule,
		// so this test pins the behaviour of this one bean name. A bean of another type here makes
		// the cast throw.
		companyAddressRule = (CompanyAddressRule) context.getBean("companyAddressCityStateRule");
	}

	/**
	 * Identical records, including the empty eleventh and twelfth arguments on both sides, are
	 * expected to score 1.0.
	 */
	@Test
	public void getScore() {
		InfoconnectBusinessRecordMock source = new InfoconnectBusinessRecordMock("974889503", "greenscapes landscape", "alex", "mercer", "owner", "5555550100", "100", "n", "maplewood", "ave", "",
				"", "68523", "lincoln", "ne", "0");
		InfoconnectBusinessRecordMock target = new InfoconnectBusinessRecordMock("974889503", "greenscapes landscape", "alex", "mercer", "owner", "5555550100", "100", "n", "maplewood", "ave", "",
				"", "68523", "lincoln", "ne", "0");
		double recordScore = companyAddressRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, 1.0, DELTA);
	}

	/**
	 * Only the fourth argument changes, from mercer to mercir, and the expected score stays at
	 * 1.0.
	 */
	@Test
	public void getScoreLastNameChanged() {
		InfoconnectBusinessRecordMock source = new InfoconnectBusinessRecordMock("974889503", "greenscapes landscape", "alex", "mercer", "owner", "5555550100", "100", "n", "maplewood", "ave", "",
				"", "68523", "lincoln", "ne", "0");
		InfoconnectBusinessRecordMock target = new InfoconnectBusinessRecordMock("974889503", "greenscapes landscape", "alex", "mercir", "owner", "5555550100", "100", "n", "maplewood", "ave", "",
				"", "68523", "lincoln", "ne", "0");
		double recordScore = companyAddressRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, 1.0, DELTA);
	}

	/**
	 * Only the second argument differs, bluescapes against greenscapes landscape. The expected
	 * 0.86667 passes for results from 0.86567 to 0.86767.
	 */
	@Test
	public void getScoreBusinessChanged() {
		InfoconnectBusinessRecordMock source = new InfoconnectBusinessRecordMock("974889503", "bluescapes landscape", "alex", "mercer", "owner", "5555550100", "100", "n", "maplewood", "ave", "",
				"", "68523", "lincoln", "ne", "0");
		InfoconnectBusinessRecordMock target = new InfoconnectBusinessRecordMock("974889503", "greenscapes landscape", "alex", "mercer", "owner", "5555550100", "100", "n", "maplewood", "ave", "",
				"", "68523", "lincoln", "ne", "0");
		double recordScore = companyAddressRule.calculateScore(source, target);
		Assert.assertEquals(recordScore, 0.86667, DELTA);
	}
}
