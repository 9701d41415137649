/*
 * Checks a business search built from a match rule set, with the WireMock configuration supplied
 * to the WireMockRecorder base class. Two contexts are created at construction: one for the engine
 * and WireMock configuration, and one for the rule sets. beforeClass points MiniInfoconnectFactory
 * at the first, fetches the business engine and the companyNameAddressPostalCodeRuleSet, and
 * creates a BusinessQueryBuilder. doSearchTestBusinessPositive turns the mock source record into a
 * SolrQuery and checks the returned records in order. afterClass shuts down the server and closes
 * both contexts.
 */
package com.torneria.mini.framework.searchengine.solr;

import com.torneria.mini.framework.data.matchrule.InfoconnectRecordFieldType;
import com.torneria.mini.framework.data.record.solr.InfoconnectRecord;
import com.torneria.mini.framework.data.scoringrule.match.MatchRecordScoringRuleSet;
import com.torneria.mini.framework.data.scoringrule.match.infoconnect.record.InfoconnectBusinessRecordMock;
import com.torneria.mini.framework.mock.WireMockConfig;
import com.torneria.mini.framework.mock.WireMockRecorder;
import com.torneria.mini.framework.querybuilder.solr.infoconnect.BusinessQueryBuilder;
import com.torneria.mini.framework.util.factory.MiniInfoconnectFactory;

import java.io.IOException;
import java.util.List;

import org.apache.solr.client.solrj.SolrQuery;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;

public class InfoconnectSearchEngineForBusinessTest extends WireMockRecorder {

	private InfoconnectSearchEngine businessSE;
	private String businessId;
	private SolrQuery solrQuery;

	private final ApplicationContext testContext = new ClassPathXmlApplicationContext("infoconnect_configuration_test.xml");
	private final ApplicationContext ruleContext = new ClassPathXmlApplicationContext("business-dynamic-rulesets.xml");

	private MatchRecordScoringRuleSet businessRuleSet;
	private BusinessQueryBuilder queryBuilder;

	/**
	 * This mock business record is the source the query builder reads under the rule set.
	 */
	InfoconnectBusinessRecordMock source = new InfoconnectBusinessRecordMock("411522955", "american red cross",
			"jane", "doe", "exec director", "5555550100", "205", "n", "4th", "st", "", "", "68310", "beatrice",
			"ne", "0");

	public InfoconnectSearchEngineForBusinessTest() throws InterruptedException, IOException {
	}

	@BeforeClass
	public void beforeClass() throws InterruptedException, IOException {

		// Only testContext is given to the factory; ruleContext is read directly for the rule set
		// below.
		MiniInfoconnectFactory.setApplicationContext(testContext);
		businessSE = MiniInfoconnectFactory.getICSearchEngine("InfoconnectBusinessSolrSearchEngine");

		businessRuleSet = (MatchRecordScoringRuleSet) ruleContext.getBean("companyNameAddressPostalCodeRuleSet");
		queryBuilder = new BusinessQueryBuilder();

		solrQuery = null;
		businessId = "411522955";
	}

	public void doSearchTestBusinessPositive() {

		solrQuery = queryBuilder.buildQuery(businessRuleSet, source);
		// Up to ten rows are allowed, but the assertions expect exactly three, so a broader match
		// fails the size check before any field check.
		solrQuery.setRows(10);

		List<InfoconnectRecord> response = businessSE.doSearch(solrQuery, null);
		Assert.assertNotNull(response);
		Assert.assertEquals(response.size(), 3);
		// The checks index results 0 to 2, so they depend on the order in which the response lists
		// the records.
		Assert.assertEquals(response.get(0).getField(InfoconnectRecordFieldType.BUSINESS_ID), "422806676");
		Assert.assertEquals(response.get(0).getField(InfoconnectRecordFieldType.PARENT_BUSINESS_ID), "558598116");
		Assert.assertEquals(response.get(0).getField(InfoconnectRecordFieldType.GEOLOCATION), "040.267561,-096.749525");
		
		Assert.assertEquals(response.get(1).getField(InfoconnectRecordFieldType.BUSINESS_ID), "403200355");
		Assert.assertEquals(response.get(1).getField(InfoconnectRecordFieldType.PARENT_BUSINESS_ID), "000000000");
		Assert.assertEquals(response.get(1).getField(InfoconnectRecordFieldType.GEOLOCATION), "040.267561,-096.749525");
		
		Assert.assertEquals(response.get(2).getField(InfoconnectRecordFieldType.BUSINESS_ID), "419530965");
		Assert.assertEquals(response.get(2).getField(InfoconnectRecordFieldType.PARENT_BUSINESS_ID), "000000000");
		Assert.assertEquals(response.get(2).getField(InfoconnectRecordFieldType.GEOLOCATION), "040.278269,-096.874806");

	}

	@AfterClass
	public void afterClass() {
		businessSE.getServer().shutdown();
		// Both contexts are closed after the server shutdown, since this instance opened each of
		// them.
		businessSE = null;
		((ClassPathXmlApplicationContext) testContext).close();
		((ClassPathXmlApplicationContext) ruleContext).close();
	}

	@Override
	public WireMockConfig loadWireMockConfig() {
		// Gives the base class the solrWireMockConfig bean from testContext, the same context the
		// engine came from.
		return (WireMockConfig)testContext.getBean("solrWireMockConfig");
	}

}
