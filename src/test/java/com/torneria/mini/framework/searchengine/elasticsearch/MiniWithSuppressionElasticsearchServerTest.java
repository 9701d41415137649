/*
 * Loads the suppression Spring context once and checks that the supprDataStoreServer bean's
 * getDataStoreMappings returns more than 20 entries, printing the length first.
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

public class MiniWithSuppressionElasticsearchServerTest 
{
	private ApplicationContext context; 	
    MiniWithSuppressionElasticsearchServer server;
    
   @BeforeClass
   public void beforeClass() {
	   context = new ClassPathXmlApplicationContext("elasticsearch_suppression_test.xml"); 
	   server = (MiniWithSuppressionElasticsearchServer) context.getBean("supprDataStoreServer");
   }
   
   @Test
   public void getMappings(){
	   // getDataStoreMappings takes no arguments; it is called once to print the length and again
	   // for the assertion.
	   System.out.println(server.getDataStoreMappings().length);
	   Assert.assertTrue(server.getDataStoreMappings().length>20);
   }
}
