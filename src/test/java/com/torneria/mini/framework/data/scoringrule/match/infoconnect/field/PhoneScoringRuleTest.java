/*
 * Loads the PhoneScoringTest bean from InfoconnectTestConfiguration.xml once for the class and
 * checks it as a field rule. Two identical digit strings must score 1.0, and the null and empty
 * cases go to a shared helper.
 */
package com.torneria.mini.framework.data.scoringrule.match.infoconnect.field;

import com.torneria.mini.framework.data.scoringrule.match.MatchFieldScoringRule;
import com.torneria.mini.framework.data.scoringrule.match.infoconnect.MatchFieldScoringRuleTest;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class PhoneScoringRuleTest {
	private ApplicationContext context;
	private MatchFieldScoringRule pnr;

	@BeforeClass
	public void beforeClass() {
		context = new ClassPathXmlApplicationContext(
                "InfoconnectTestConfiguration.xml");
		pnr = (MatchFieldScoringRule) context.getBean("PhoneScoringTest");
	}

	@Test
	public void getScore() {
		// Identical inputs mark the top score; the 0.001 delta allows for floating-point rounding
		// in the result.
		double score = pnr.calculateScore("7815550100", "7815550100");
		Assert.assertEquals(1.0, score, 0.001);
	}
	
	@Test
	public void getScoreNullEmpty() {
		MatchFieldScoringRuleTest.getScoreNullEmptyShared(pnr);
	}
}
