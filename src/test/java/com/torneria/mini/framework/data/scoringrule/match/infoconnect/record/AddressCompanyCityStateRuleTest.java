/*
 * Checks the addressCompanyCityStateRule bean from business-dynamic-rulesets.xml against pairs of
 * business record mocks, each built from sixteen string arguments. Each test builds the same
 * baseline record twice, changes at most one argument, and asserts the record score within DELTA.
 * Identical records score 1.0, and so does a change in the fourth argument. A change in the second
 * argument lowers the score to about 0.94286.
 */
package com.torneria.mini.framework.data.scoringrule.match.infoconnect.record;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class AddressCompanyCityStateRuleTest {
	private ApplicationContext context;
	private AddressCompanyRule addressCompanyRule;
	/**
	 * Tolerance for every score assertion here; the 0.94286 expectation passes for any result from
	 * 0.94186 to 0.94386.
	 */
	private static final double DELTA = 0.001;

	@BeforeClass
	public void beforeClass() {
		
		// @BeforeClass runs once before any test in the class, so all three tests share this
		// context and rule instance. The cast throws ClassCastException if the bean is not an
		// AddressCompanyRule.
		context = new ClassPathXmlApplicationContext("business-dynamic-rulesets.xml");
		addressCompanyRule = (AddressCompanyRule) context
				.getBean("addressCompanyCityStateRule");

	}

	

	@Test
	public void getScore() {
		
		InfoconnectBusinessRecordMock source = new InfoconnectBusinessRecordMock(
				"974889503",				 
				"greenscapes landscape",				 
				"sam",				 
				"doe",
				"owner",					 
				"4025550100", 
				"2401",
				"w",
				"ridgewood",
				"blvd",
				"",
				"",
				"68523",
				"lincoln",
				"ne",
				"0"
				);		
		
		InfoconnectBusinessRecordMock target = new InfoconnectBusinessRecordMock(
				"974889503",				 
				"greenscapes landscape",				 
				"sam",				 
				"doe",
				"owner",					 
				"4025550100", 
				"2401",
				"w",
				"ridgewood",
				"blvd",
				"",
				"",
				"68523",
				"lincoln",
				"ne",
				"0"
				);
		
		double recordScore = addressCompanyRule.calculateScore(source, target);

		Assert.assertEquals(recordScore, 1.0, DELTA);
	}

	

	/**
	 * Same as getScore() but with last name changed
	 */
	@Test
	public void getScoreLastNameChanged() {
		InfoconnectBusinessRecordMock source = new InfoconnectBusinessRecordMock(
				"974889503",				 
				"greenscapes landscape",				 
				"sam",				 
				"doe",
				"owner",					 
				"4025550100", 
				"2401",
				"w",
				"ridgewood",
				"blvd",
				"",
				"",
				"68523",
				"lincoln",
				"ne",
				"0"
				);		
		
		// Differs from the source only in the fourth argument, "doe" against "dae", and the
		// expected score is still a full 1.0.
		InfoconnectBusinessRecordMock target = new InfoconnectBusinessRecordMock(
				"974889503",				 
				"greenscapes landscape",				 
				"sam",				 
				"dae",
				"owner",					 
				"4025550100", 
				"2401",
				"w",
				"ridgewood",
				"blvd",
				"",
				"",
				"68523",
				"lincoln",
				"ne",
				"0"
				);
		
		double recordScore = addressCompanyRule.calculateScore(source, target);

		Assert.assertEquals(recordScore, 1.0, DELTA);

	}
	
	@Test
	public void getScoreBusinessChanged() {
		// Only the second argument differs, "bluescapes" against "greenscapes". It is the only
		// change in this class that lowers the expected score.
		InfoconnectBusinessRecordMock source = new InfoconnectBusinessRecordMock(
				"974889503",				 
				"bluescapes landscape",				 
				"sam",				 
				"doe",
				"owner",					 
				"4025550100", 
				"2401",
				"w",
				"ridgewood",
				"blvd",
				"",
				"",
				"68523",
				"lincoln",
				"ne",
				"0"
				);		
		
		InfoconnectBusinessRecordMock target = new InfoconnectBusinessRecordMock(
				"974889503",				 
				"greenscapes landscape",				 
				"sam",				 
				"doe",
				"owner",					 
				"4025550100", 
				"2401",
				"w",
				"ridgewood",
				"blvd",
				"",
				"",
				"68523",
				"lincoln",
				"ne",
				"0"
				);
		
		double recordScore = addressCompanyRule.calculateScore(source, target);

		Assert.assertEquals(recordScore, 0.94286, DELTA);

	}

	
	
	
}
