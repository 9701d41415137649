/*
 * Checks the two InfoconnectSearchEngineFactory beans from infoconnect_configuration_test.xml.
 * beforeClass loads the context and fetches the customer and business factories by bean name. Each
 * test asks a factory for the engine of one InfoconnectSearchEngineType and inspects its server
 * URL, server, start and limit, and afterClass closes the context.
 */
package com.torneria.mini.framework.searchengine.solr;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class InfoconnectSearchEngineFactoryTest {

	private ApplicationContext context;
	InfoconnectSearchEngineFactory customerSearchEngineFactory;
	InfoconnectSearchEngineFactory businessSearchEngineFactory;

	@Test
	public void checkUrlCustomer() {
		String serverUrl = null;

		// These are chained calls, so a null engine or server throws NullPointerException here
		// rather than failing the assertion.
		serverUrl = customerSearchEngineFactory.getSearchEngine(InfoconnectSearchEngineType.CONSUMER).getServer().getServerUrl();
		
		Assert.assertEquals(serverUrl, "http://localhost:34283/solr/consumer");
	}
	
	@Test
	public void checkUrlBusiness() {
		String serverUrl = null;

		serverUrl = businessSearchEngineFactory.getSearchEngine(InfoconnectSearchEngineType.BUSINESS).getServer().getServerUrl();

		Assert.assertEquals(serverUrl, "http://localhost:34283/solr/businesstom");
	}

	@Test
	public void checkCustomerSearchEngine() {
		// assertNotEquals against null makes a missing engine fail the assertion instead of
		// throwing.
		Assert.assertNotEquals(null, customerSearchEngineFactory.getSearchEngine(InfoconnectSearchEngineType.CONSUMER));
	}
	
	@Test
	public void checkBusinessSearchEngine() {
		Assert.assertNotEquals(null, businessSearchEngineFactory.getSearchEngine(InfoconnectSearchEngineType.BUSINESS));
	}

	@Test
	public void checkCustomerServer() {
		Assert.assertNotEquals(null, customerSearchEngineFactory.getSearchEngine(InfoconnectSearchEngineType.CONSUMER).getServer());
		// Each line asks the factory again; the assertions expect the engine to page from offset 0
		// with a limit of 20.
		Assert.assertEquals(0, customerSearchEngineFactory.getSearchEngine(InfoconnectSearchEngineType.CONSUMER).getStart());
		Assert.assertEquals(20,customerSearchEngineFactory.getSearchEngine(InfoconnectSearchEngineType.CONSUMER).getLimit());
	}
	
	@Test
	public void checkBusinessServer() {
		Assert.assertNotEquals(null, businessSearchEngineFactory.getSearchEngine(InfoconnectSearchEngineType.BUSINESS).getServer());
		Assert.assertEquals(0, businessSearchEngineFactory.getSearchEngine(InfoconnectSearchEngineType.BUSINESS).getStart());
		Assert.assertEquals(20,businessSearchEngineFactory.getSearchEngine(InfoconnectSearchEngineType.BUSINESS).getLimit());
	}

	@BeforeClass
	public void beforeClass() {
		//reading properties from the classpath config xml
		context = new ClassPathXmlApplicationContext("infoconnect_configuration_test.xml");
		// The casts throw ClassCastException if the named beans are of another type.
		customerSearchEngineFactory = (InfoconnectSearchEngineFactory) context.getBean("CustomerSolrSearchEngineFactory");
		businessSearchEngineFactory = (InfoconnectSearchEngineFactory) context.getBean("BusinessSolrSearchEngineFactory");
	}

	@AfterClass
	public void afterClass() {
		((ClassPathXmlApplicationContext) context).close();
	}
}
