/*
 * Builds a match query from a sample record with every rule set in four shipped Spring files, then
 * parses each query string with Lucene's classic QueryParser. The parser's default field is the
 * marker nofield. Any term that the query string leaves without a field of its own parses as
 * nofield:term and fails the assertion. The three tests use a plain record, a record with an empty
 * first name, and a record whose phone and last name contain parentheses, a hyphen and a space.
 */
package com.torneria.mini.framework.querybuilder.solr;

import com.torneria.mini.framework.data.matchrule.InfoconnectRecordFieldType;
import com.torneria.mini.framework.data.record.solr.InfoconnectRecord;
import com.torneria.mini.framework.data.record.solr.InfoconnectRecordImpl;
import com.torneria.mini.framework.data.scoringrule.match.MatchRecordScoringRuleSet;
import com.torneria.mini.framework.querybuilder.MatchQueryBuilderImpl;

import java.util.Map;

import org.apache.lucene.analysis.core.WhitespaceAnalyzer;
import org.apache.lucene.queryparser.classic.ParseException;
import org.apache.lucene.queryparser.classic.QueryParser;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * The query strings of every shipped rule set parse as Lucene queries with a field on every term.
 */
public class ShippedQueryStringParseTest {

	private static final String NO_FIELD = "nofield";

	@Test
	public void twoWordCityAndStreetStayInTheirFields() throws ParseException {
		assertEveryQueryParses(record("john"));
	}

	@Test
	public void blankFirstNameGivesClausesThatParse() throws ParseException {
		assertEveryQueryParses(record(""));
	}

	@Test
	public void valuesWithQuerySyntaxStayInTheirFields() throws ParseException {
		InfoconnectRecord record = record("john");
		record.setField(InfoconnectRecordFieldType.PHONE_NUMBER, "(212) 555-0100");
		record.setField(InfoconnectRecordFieldType.LAST_NAME, "van dyke");
		assertEveryQueryParses(record);
	}

	private static void assertEveryQueryParses(InfoconnectRecord record) throws ParseException {
		QueryParser parser = new QueryParser(NO_FIELD, new WhitespaceAnalyzer());
		// Allowing leading wildcards keeps a clause that starts with * or ? from throwing a
		// ParseException before the field check runs.
		parser.setAllowLeadingWildcard(true);
		for (String file : new String[] { "consumer-new-rulesets.xml", "business-dynamic-rulesets.xml",
				"business-new-rulesets.xml", "business-v2-rulesets.xml" }) {
			try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext(file)) {
				for (Map.Entry<String, MatchRecordScoringRuleSet> ruleSet : context
						.getBeansOfType(MatchRecordScoringRuleSet.class).entrySet()) {
					// A fresh builder for each rule set; only the query string is checked, not
					// what it would match.
					String query = new MatchQueryBuilderImpl().buildQuery(ruleSet.getValue(), record).getQuery();
					// The failure message names the file, the rule-set bean and the query.
					Assert.assertFalse(parser.parse(query).toString().contains(NO_FIELD + ":"),
							file + " " + ruleSet.getKey() + ": " + query);
				}
			}
		}
	}

	private static InfoconnectRecord record(String firstName) {
		InfoconnectRecord record = new InfoconnectRecordImpl();
		record.setField(InfoconnectRecordFieldType.FIRST_NAME, firstName);
		record.setField(InfoconnectRecordFieldType.LAST_NAME, "smith");
		record.setField(InfoconnectRecordFieldType.BUSINESS_NAME, "acme tools");
		record.setField(InfoconnectRecordFieldType.PHONE_NUMBER, "2125550100");
		record.setField(InfoconnectRecordFieldType.STREET_NUMBER, "205");
		// Two-word street and city values: an unquoted city:new york would leave york in the
		// default field and fail the test.
		record.setField(InfoconnectRecordFieldType.STREET_NAME, "park avenue");
		record.setField(InfoconnectRecordFieldType.CITY, "new york");
		record.setField(InfoconnectRecordFieldType.STATE, "ny");
		record.setField(InfoconnectRecordFieldType.ZIPCODE, "10017");
		return record;
	}
}
