/*
 * Tests the generic SolrSearchEngine, typed for InfoconnectRecord and InfoconnectRecordAdapter and
 * fetched as the SolrSearchEngine bean from infoconnect_configuration_test.xml. The
 * WireMockRecorder base class is given the solrWireMockConfig bean. beforeClass points
 * MiniInfoconnectFactory at the context and fetches the engine, each test builds its query and
 * calls doSearch, and afterClass shuts down the engine's server. Unlike InfoconnectSearchEngine,
 * this engine returns an empty list for a null query.
 */
package com.torneria.mini.framework.searchengine.solr;

import com.torneria.mini.framework.data.record.solr.InfoconnectRecord;
import com.torneria.mini.framework.data.record.solr.InfoconnectRecordAdapter;
import com.torneria.mini.framework.mock.WireMockConfig;
import com.torneria.mini.framework.mock.WireMockRecorder;
import com.torneria.mini.framework.searchengine.solr.exeption.MiniSolrServerException;
import com.torneria.mini.framework.searchengine.solr.exeption.MiniSolrServerQueryException;
import com.torneria.mini.framework.util.factory.MiniInfoconnectFactory;

import java.io.IOException;
import java.util.List;

import org.apache.solr.client.solrj.SolrQuery;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.BeforeTest;
import org.testng.annotations.Test;

public class SolrSearchEngineTest extends WireMockRecorder {

	private SolrSearchEngine<InfoconnectRecord, InfoconnectRecordAdapter> se;
	private String individualId;
	private List<InfoconnectRecord> result;
	private SolrQuery solrQuery;

    ApplicationContext testContext = new ClassPathXmlApplicationContext("infoconnect_configuration_test.xml");

	public SolrSearchEngineTest() throws InterruptedException, IOException {
	}
	
	@BeforeClass
	public void beforeClass() {
		MiniInfoconnectFactory.setApplicationContext(testContext);
		se = MiniInfoconnectFactory.getSolrSearchEngine("SolrSearchEngine");
		result = null;
		solrQuery = null;
		individualId = "202385018065";
	}

	@BeforeTest
	public void beforeTest() {
		result = null;
		solrQuery = null;
	}

	@Test
	public void doSearchTestPositive() {

		solrQuery = new SolrQuery();
		solrQuery.setQuery("individualid:" + individualId);
		solrQuery.setRows(1);

		result = se.doSearch(solrQuery, null);
		Assert.assertNotNull(result);
		Assert.assertEquals(result.size(), 1);
		Assert.assertEquals(result.get(0).getId(), individualId);

	}

	@Test
	public void doSearchNullSolrQueryTest() {

		SolrQuery mySolrQuery = null;

		// Here a null query yields a non-null empty list, and both assertions check this.
		result = se.doSearch(mySolrQuery, null);
		Assert.assertNotNull(result);
		Assert.assertEquals(result.size(), 0);

	}

	@Test
	public void doSearchSolrReturnNoResultTest() {

		String badId = "abcde";
		solrQuery = new SolrQuery();
		solrQuery.setQuery("individualid:" + badId);
		solrQuery.setRows(1);

		result = se.doSearch(solrQuery, null);
		Assert.assertNotNull(result);
		Assert.assertEquals(result.size(), 0);

	}

	@Test
	public void doSearchEmptySolrQueryTest() {

		solrQuery = new SolrQuery();
		solrQuery.setRows(1);

		// A query with no query string and one row yields an empty result.
		result = se.doSearch(solrQuery, null);
		Assert.assertEquals(result.size(), 0);
	}
	
	@Test
	public void doSearchNullSolrServerTest() throws Exception {

		// This engine is built with a null server and the adapter class passed explicitly,
		// bypassing the factory.
		SolrSearchEngine<InfoconnectRecord, InfoconnectRecordAdapter> badSe = new SolrSearchEngine<InfoconnectRecord, InfoconnectRecordAdapter>(null, InfoconnectRecordAdapter.class);

		solrQuery = new SolrQuery();
		// This uses the same unknown idx field as doSearchBadQueryTest, yet with no server set
		// this test expects MiniSolrServerException rather than the query error type.
		solrQuery.setQuery("idx:" + individualId);
		solrQuery.setRows(1);
		try {
			badSe.doSearch(solrQuery, null);
			// Thrown only if doSearch returns; it is not caught below, so it fails the test.
			throw new Exception("Null Solr server testing failed");
		} catch (MiniSolrServerException ssqe) {
			Assert.assertNotNull(ssqe);
		}

	}

	@Test
	public void doSearchBadQueryTest() throws Exception {

		solrQuery = new SolrQuery();
		solrQuery.setQuery("idx:" + individualId);
		solrQuery.setRows(1);

		try {
			se.doSearch(solrQuery, null);
			throw new Exception("Bad query Testing failed");
		} catch (MiniSolrServerQueryException ssqe) {
			Assert.assertNotNull(ssqe);
		}

	}

	@AfterClass
	public void afterClass() {
		// Shuts down the engine's server before dropping the reference.
		se.getServer().shutdown();
		se = null;
	}

	@Override
	public WireMockConfig loadWireMockConfig() {
		return (WireMockConfig)testContext.getBean("solrWireMockConfig");
	}

}
