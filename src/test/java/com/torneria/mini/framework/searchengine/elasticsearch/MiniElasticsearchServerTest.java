/*
 * Loads the test Spring context once and checks that the dataStoreServer bean returns more than 20
 * mappings for the two names it is given.
 */
package com.torneria.mini.framework.searchengine.elasticsearch;

import org.junit.Assert;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * This program is to test the mini elasticsearch server.
 */

public class MiniElasticsearchServerTest 
{
	private ApplicationContext context; 	
    MiniElasticsearchServer server;
    
   @BeforeClass
   public void beforeClass() {
	   context = new ClassPathXmlApplicationContext("elasticsearch_test.xml"); 
	   server = (MiniElasticsearchServer) context.getBean("dataStoreServer");
   }
   
   @Test
   public void getMappings(){
	   // Only the length of the returned array is checked, not its entries.
	   Assert.assertTrue(server.getMappings("infogroup", "test_consumer").length>20);
   }
}
