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
    MiniElasticsearchServer dsse;
    
   @BeforeClass
   public void beforeClass() {
	   context = new ClassPathXmlApplicationContext("elasticsearch_test.xml"); 
	   dsse = (MiniElasticsearchServer) context.getBean("dataStoreServer");
   }
   
   @Test
   public void getMappings(){
	   Assert.assertTrue(dsse.getMappings("infogroup", "test_consumer").length>20);
   }
}
