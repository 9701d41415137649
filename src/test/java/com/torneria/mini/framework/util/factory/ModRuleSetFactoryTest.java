/*
 * Starts a Spring XML context from the classpath once for the whole class and takes the rule-set
 * factory bean from it. It then checks that two rule sets fetched by id carry the expected names
 * and rule counts. The context is closed after every test has run.
 */
package com.torneria.mini.framework.util.factory;

import com.torneria.mini.framework.data.scoringrule.mergepurge.MergePurgeRecordScoringRuleSet;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class ModRuleSetFactoryTest {

	private ApplicationContext context;
	private ModRuleSetFactory factory;

	@BeforeClass
	public void beforeClass() {
		context = new ClassPathXmlApplicationContext("mod_global_test.xml");
		// The bean id must match the XML definition, and a bean of another type makes this cast
		// throw ClassCastException.
		factory = (ModRuleSetFactory) context.getBean("ruleSetFactory");
	}

	@AfterClass
	public void afterClass() {
		((ConfigurableApplicationContext) context).close();
	}

	@Test
	public void getRuleSetById() {
		MergePurgeRecordScoringRuleSet rsh = factory
				.getRuleSetById("ruleset_modhousehold_1");
		Assert.assertEquals(rsh.getRuleSetName(), "HouseholdScoringRuleSet");
		Assert.assertEquals(rsh.getRules().size(), 2);
		MergePurgeRecordScoringRuleSet rsp = factory
				.getRuleSetById("ruleset_modindividual_1");
		Assert.assertEquals(rsp.getRuleSetName(), "IndividualScoringRuleSet");
		Assert.assertEquals(rsp.getRules().size(), 10);
	}

}
