/*
 * Loads the email Spring context once, then checks that the dataStoreServerForEmail bean returns
 * more than 20 mappings for the given pair of names, printing the count first.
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

public class MiniElasticsearchServerForEmailTest 
{
	private ApplicationContext context; 	
    MiniElasticsearchServer server;
    
   @BeforeClass
   public void beforeClass() {
	   context = new ClassPathXmlApplicationContext("elasticsearch_email.xml"); 
	   server = (MiniElasticsearchServer) context.getBean("dataStoreServerForEmail");
   }
   
   @Test
   public void getMappings(){
	   // getMappings is called twice, once to print the count and once for the assertion, so the
	   // server is queried two times.
	   System.out.println(server.getMappings("infogroupemail", "consumer_email_sample").length);
	   Assert.assertTrue(server.getMappings("infogroupemail", "consumer_email_sample").length>20);
   }
}
