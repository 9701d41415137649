/*
 * Runs TestNG checks of the customer and business Solr search engines, which come from
 * MiniInfoconnectFactory using the ic_solr_conf_test.xml context. The context is built when the
 * instance is constructed. beforeClass hands it to the factory and fetches both engines, and each
 * test builds its own SolrQuery and calls doSearch. afterClass shuts down both engines' servers
 * and then closes the context. The tests share the solrQuery and result fields, but each test sets
 * them before use, so the tests do not depend on run order.
 */
package com.torneria.mini.framework.searchengine.solr;

import com.torneria.mini.framework.data.matchrule.InfoconnectRecordFieldType;
import com.torneria.mini.framework.data.record.solr.InfoconnectRecord;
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
import org.testng.annotations.Test;

public class ICSearchEngineTest {

	private InfoconnectSearchEngine customerSE;
	private InfoconnectSearchEngine businessSE;
	private String individualId;
	private String businessId;
	private List<InfoconnectRecord> result;
	private SolrQuery solrQuery;

	/**
	 * This is a field initializer, so the context already exists when beforeClass passes it to the
	 * factory.
	 */
	private final ApplicationContext testContext = new ClassPathXmlApplicationContext("ic_solr_conf_test.xml");

	public ICSearchEngineTest() throws InterruptedException, IOException {
	}
	
	@BeforeClass
	public void beforeClass() throws InterruptedException, IOException {

		// The factory is given this context before either engine lookup below.
		MiniInfoconnectFactory.setApplicationContext(testContext);
		customerSE = MiniInfoconnectFactory.getICSearchEngine("InfoconnectCustomerSolrSearchEngine");
		
		businessSE = MiniInfoconnectFactory.getICSearchEngine("InfoconnectBusinessSolrSearchEngine");

		result = null;
		solrQuery = null;
		individualId = "202385018065";
		businessId = "884430562";
	}

	@Test
	public void doSearchTestCustomerPositive() {

		solrQuery = new SolrQuery();
		solrQuery.setQuery("individualid:" + individualId);
		solrQuery.setRows(1);

		// A customer search limited to one row must return exactly that record, matched by getId.
		List<InfoconnectRecord> response = customerSE.doSearch(solrQuery, null);
		Assert.assertNotNull(response);
		Assert.assertEquals(response.size(), 1);
		Assert.assertEquals(response.get(0).getId(), individualId);

	}
	
	@Test
	public void doSearchTestBusinessPositive() {

		solrQuery = new SolrQuery();
		solrQuery.setQuery("businessid:" + businessId);
		solrQuery.setRows(1);

		List<InfoconnectRecord> response = businessSE.doSearch(solrQuery, null);
		Assert.assertNotNull(response);
		Assert.assertEquals(response.size(), 20);
		Assert.assertEquals(response.get(0).getField(InfoconnectRecordFieldType.BUSINESS_ID), businessId);

	}

	@Test
	public void doSearchNullSolrQueryTest() {

		solrQuery = null;

		// For InfoconnectSearchEngine a null query yields null rather than an empty list, unlike
		// SolrSearchEngine in SolrSearchEngineTest.
		List<InfoconnectRecord> response = customerSE.doSearch(solrQuery, null);
		Assert.assertNull(response); // Return a null list

	}

	@Test
	public void doSearchSolrReturnNoResultTest() {

		String badId = "abcde";
		solrQuery = new SolrQuery();
		solrQuery.setQuery("individualid:" + badId);
		solrQuery.setRows(1);

		result = customerSE.doSearch(solrQuery, null);
		// An id that matches nothing gives an empty, non-null list; if the result were null,
		// calling size would throw NullPointerException instead of failing the assertion.
		Assert.assertEquals(result.size(), 0);

	}

	@Test
	public void doSearchEmptySolrQueryTest() {

		solrQuery = new SolrQuery();
		solrQuery.setRows(1);

		// A query with rows set but no query string also yields an empty list here.
		result = customerSE.doSearch(solrQuery, null);
		Assert.assertEquals(result.size(), 0);
	}
	
	@Test
	public void doSearchNullSolrServerTest() throws Exception {

		// The engine is built directly rather than through the factory, and its null server is set
		// and checked before searching.
		InfoconnectSearchEngine badSe = new InfoconnectSearchEngine();
		badSe.setServer(null);
		Assert.assertNull(badSe.getServer());

		solrQuery = new SolrQuery();
		solrQuery.setQuery("individualid:" + individualId);
		solrQuery.setRows(1);
		try {
			badSe.doSearch(solrQuery, null);
			// This line is reached only if doSearch returns normally; the plain Exception is not
			// caught by the clause below, so it fails the test.
			throw new Exception("Null Solr server testing failed");
		} catch (MiniSolrServerException ssqe) {
			Assert.assertNotNull(ssqe);
		}

	}

	@Test
	public void doSearchBadQueryTest() throws Exception {

		solrQuery = new SolrQuery();
		// The test expects the unknown field idx to raise MiniSolrServerQueryException, the query
		// error type, not the server one.
		solrQuery.setQuery("idx:" + individualId);
		solrQuery.setRows(1);

		try {
			customerSE.doSearch(solrQuery, null);
			throw new Exception("Bad query Testing failed");
		} catch (MiniSolrServerQueryException ssqe) {
			Assert.assertNotNull(ssqe);
		}

	}

	@AfterClass
	public void afterClass() {
		// Each engine's server is shut down before the context is closed.
		customerSE.getServer().shutdown();
		businessSE.getServer().shutdown();
		customerSE = null;
		((ClassPathXmlApplicationContext) testContext).close();
	}

}
