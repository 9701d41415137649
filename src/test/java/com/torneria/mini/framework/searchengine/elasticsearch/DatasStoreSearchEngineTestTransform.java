/*
 * Integration tests for the engine configured by elasticsearch_transform.xml, whose bean is
 * fetched once in beforeClass. The tests run a no-argument doSearch and check the key name, the
 * server, and that the field mappings match fieldNames in order.
 */
package com.torneria.mini.framework.searchengine.elasticsearch;

import com.torneria.mini.framework.data.record.elasticsearch.DataStoreRecord;
import com.torneria.mini.framework.data.record.elasticsearch.DataStoreSearchResponse;

import java.util.List;
import java.util.Map;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

/**
 * Test the Transform Search Engine Elasticsearch Class
 */
public class DatasStoreSearchEngineTestTransform {

	private ApplicationContext context;
	private DatasStoreSearchEngine dsse;
	
	@BeforeMethod
	public void beforeMethod() {
	}

	@BeforeClass
	public void beforeClass() {
		this.context = new ClassPathXmlApplicationContext("elasticsearch_transform.xml");
		dsse = (DatasStoreSearchEngine) context.getBean("dataStoreSearchEngineTransform");
	}
	
	@Test
	public void doSearch() {
		// With no request record, this search is expected to return at least 2751 records, each
		// with fieldNames.length (6) fields.
		DataStoreSearchResponse drp = dsse.doSearch();
		
		Assert.assertTrue(2751 <= drp.getTotalRecords());
		Assert.assertEquals("transform", drp.getDataSource());
		Map<String, List<DataStoreRecord>> resp = drp.getResponseRecordsList();
		Assert.assertTrue(resp.keySet().size() >= 2751);
		for (String id: resp.keySet()) {
			Assert.assertEquals(fieldNames.length, resp.get(id).get(0).getFields().size());
		}
	}
	
	@Test
	public void getDataStoreKey() {
		String key = dsse.getDataStoreKey();
		
		Assert.assertEquals("_id", key);		
	}
	
	@Test
	public void getDataStoreMappings() {
		String[] fields = dsse.getDataStoreMappings();
		
		// The mappings must come in the order of fieldNames and number no more than six, or the
		// fieldNames index goes out of bounds.
		for (int i=0; i<fields.length; i++) {
			Assert.assertEquals(fieldNames[i], fields[i]);			
		}
		Assert.assertTrue(fields.length > 0);
	}
	
	@Test
	public void getServer() {
		DataStoreElasticsearchServer svr = dsse.getServer();
		Assert.assertNotNull(svr, "Null server");
	}

	/**
	 * Initialized when the instance is constructed, before any test runs, even though it is
	 * declared last.
	 */
	private final String[] fieldNames = new String[]{"datasource", "fieldtype", "format", "key", "lookuptype", "value"};
}
