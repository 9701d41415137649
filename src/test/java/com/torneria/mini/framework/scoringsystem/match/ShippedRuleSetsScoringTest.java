/*
 * Loads each of four shipped rule-set files in its own Spring context. For every
 * MatchRecordScoringRuleSet bean in a file, it scores a two-record pool against a source record
 * through a fresh engine and scoring system. One candidate copies the source field for field under
 * another id, and the other differs in every varied field. So each rule set must return exactly
 * one result, the copy. Each context is closed before the next file loads.
 */
package com.torneria.mini.framework.scoringsystem.match;

import com.torneria.mini.framework.data.matchrule.InfoconnectRecordFieldType;
import com.torneria.mini.framework.data.record.MatchResultRecordImpl;
import com.torneria.mini.framework.data.record.solr.InfoconnectRecord;
import com.torneria.mini.framework.data.record.solr.InfoconnectRecordImpl;
import com.torneria.mini.framework.data.scoringrule.match.MatchRecordScoringRuleSet;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * Every rule set of the shipped consumer and business rule-set files scores candidates with its own rules.
 */
public class ShippedRuleSetsScoringTest {

	@Test
	public void everyShippedRuleSetKeepsTheDuplicateOnly() {
		for (String file : new String[] { "consumer-new-rulesets.xml", "business-dynamic-rulesets.xml",
				"business-new-rulesets.xml", "business-v2-rulesets.xml" }) {
			try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(file)) {
				for (Map.Entry<String, MatchRecordScoringRuleSet> ruleSet : context
						.getBeansOfType(MatchRecordScoringRuleSet.class).entrySet()) {
					// A new engine and system for each rule set, so each result comes from that
					// rule set alone.
					MatchRecordScoringEngineImpl engine = new MatchRecordScoringEngineImpl();
					engine.setRecordScoringRuleSet(ruleSet.getValue());
					MatchScoringSystem<MatchResultRecordImpl<String>> system = new MatchScoringSystem<>();
					system.setScoringEngine(engine);
					system.setSourceRecord(record("source", "john", "smith", "acme tools", "5555550100", "main"));
					// The other record still shares the street number, city, state and zip, so a
					// rule set must not keep it on the shared address alone.
					system.setCandidatePool(Arrays.asList(
							record("other", "mary", "jones", "zenith bakery", "4025550187", "elm"),
							record("duplicate", "john", "smith", "acme tools", "5555550100", "main")));
					List<MatchResultRecordImpl<String>> results = system.getScoringResult();
					// The message names the file and the bean, so the failing rule set can be
					// found.
					Assert.assertEquals(results.size(), 1, file + " " + ruleSet.getKey());
					Assert.assertEquals(results.get(0).getId(), "duplicate");
				}
			}
		}
	}

	private static InfoconnectRecord record(String id, String firstName, String lastName, String businessName,
			String phone, String streetName) {
		InfoconnectRecord record = new InfoconnectRecordImpl();
		record.setId(id);
		record.setField(InfoconnectRecordFieldType.FIRST_NAME, firstName);
		record.setField(InfoconnectRecordFieldType.LAST_NAME, lastName);
		record.setField(InfoconnectRecordFieldType.BUSINESS_NAME, businessName);
		record.setField(InfoconnectRecordFieldType.PHONE_NUMBER, phone);
		record.setField(InfoconnectRecordFieldType.STREET_NUMBER, "205");
		record.setField(InfoconnectRecordFieldType.STREET_NAME, streetName);
		record.setField(InfoconnectRecordFieldType.CITY, "beatrice");
		record.setField(InfoconnectRecordFieldType.STATE, "ne");
		record.setField(InfoconnectRecordFieldType.ZIPCODE, "68310");
		return record;
	}
}
