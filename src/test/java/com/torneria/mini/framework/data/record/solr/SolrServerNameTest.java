/*
 * Checks that the SolrServerName constants INFOGROUP_CONSUMER, INFOGROUP_BUSINESS and MOD each
 * return their expected search engine name from getSearchEngineName, reusing one variable for all
 * three checks.
 */
package com.torneria.mini.framework.data.record.solr;

import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * Test:
 * 1. unit test for method getSearchEngineName() in Enum SolrServerName.
 */
public class SolrServerNameTest {
	
	@Test
	public void getSearchEngineNameTest(){
		SolrServerName serverName=SolrServerName.INFOGROUP_CONSUMER;
		Assert.assertEquals("InfogroupConsumerSolrServer", serverName.getSearchEngineName());
		
		serverName=SolrServerName.INFOGROUP_BUSINESS;
		Assert.assertEquals("InfogroupBusinessSolrServer", serverName.getSearchEngineName());
		
		serverName=SolrServerName.MOD;
		Assert.assertEquals("MarchOfDimesSolrServer", serverName.getSearchEngineName());
	}
}
