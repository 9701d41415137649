/*
 * Loads the SplitFirstNameScoringTest bean once for the class and pins three behaviours. An exact
 * match scores 1.0, a target with an extra space-separated token still scores 1.0, and null or
 * empty input runs through the shared field-rule checks.
 */
package com.torneria.mini.framework.data.scoringrule.match.infoconnect.field;

import com.torneria.mini.framework.data.scoringrule.match.infoconnect.MatchFieldScoringRuleTest;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class SplitFirstNameScoringRuleTest {
	private ApplicationContext context;
	private FirstNameScoringRule pnr;

	@BeforeClass
	public void beforeClass() {
		context = new ClassPathXmlApplicationContext(
                "InfoconnectTestConfiguration.xml");
		pnr = (FirstNameScoringRule) context.getBean("SplitFirstNameScoringTest");
	}

	@Test
	public void getScore() {
		double score = pnr.calculateScore("Adams", "Adams");
		Assert.assertEquals(1.0, score, 0.001);
	}
	@Test
	public void getScoreSplit() {
		// Only one of the target's two tokens equals the source, yet the expected score stays at
		// 1.0.
		double score = pnr.calculateScore("Adams", "Ams Adams");
		Assert.assertEquals(1.0, score, 0.001);
	}
	
	@Test
	public void getScoreNullEmpty() {
		MatchFieldScoringRuleTest.getScoreNullEmptyShared(pnr);
	}
}
