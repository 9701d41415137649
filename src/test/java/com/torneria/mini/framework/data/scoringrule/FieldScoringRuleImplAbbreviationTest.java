/*
 * Tests the abbreviation scoring inherited from FieldScoringRuleImpl through a small subclass
 * whose own calculateScore is a stub returning 0. One instance is shared by both tests and is
 * given an ABBREVIATION scoring option once, before any test runs.
 */
package com.torneria.mini.framework.data.scoringrule;

import java.util.HashMap;
import java.util.Map;

import org.junit.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
FieldScoringRuleImplAbbreviationTest integration testing 
 */
public class FieldScoringRuleImplAbbreviationTest {
	double delta = 0.000001;
	TestOption test = new TestOption();
	class TestOption extends FieldScoringRuleImpl{

		@Override
		public double calculateScore(String source, String target) {
				return 0;
		}
	}
	@BeforeClass
	public void BeforeClass(){
		Map<ScoringOptionType, ScoringOptionImpl> scoringOptions = new HashMap<ScoringOptionType, ScoringOptionImpl>();
		// A default-constructed option under ABBREVIATION; since @BeforeClass runs once, both
		// tests see this same map.
		scoringOptions.put(ScoringOptionType.ABBREVIATION, new ScoringOptionImpl());
		test.setScoringOptions(scoringOptions);
	}
	
	@Test
	public void calculateScoreForAbbreviation(){
		// An abbreviation made of word initials against the full name is expected to score a full
		// 1.0.
		double score = test.calculateScoreForAbbreviationMatchOption("wmhp", "wilkes & mc hugh pa");
		Assert.assertEquals( 1.0, score,  delta);
	}
	
	@Test
	public void calculateScoreForAbbreviation2(){
		double score = test.calculateScoreForAbbreviationMatchOption("wba", "wilkerson burkett & assoc inc");
		Assert.assertEquals( 1.0, score,  delta);
	}
}
