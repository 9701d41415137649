/*
 * Loads mod_rulesets.xml on its own and checks that its ruleSetFactory bean maps each of two ids
 * to a rule set with the expected name.
 */
package com.torneria.mini.framework.util.factory;

import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The shipped mod_rulesets.xml alone yields the MOD rule-set factory with both rule sets.
 */
public class ShippedModRuleSetFactoryTest {

	@Test
	public void shippedFactoryHandsOutBothRuleSets() {
		try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("mod_rulesets.xml")) {
			ModRuleSetFactory factory = context.getBean("ruleSetFactory", ModRuleSetFactory.class);
			// An unknown id gives null, so the test would fail with a NullPointerException, not an
			// assertion.
			Assert.assertEquals(factory.getRuleSetById("ruleset_modhousehold_1").getRuleSetName(),
					"HouseholdScoringRuleSet");
			Assert.assertEquals(factory.getRuleSetById("ruleset_modindividual_1").getRuleSetName(),
					"IndividualScoringRuleSet");
		}
	}
}
