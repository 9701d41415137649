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
    MiniElasticsearchServer dsse;
    
   @BeforeClass
   public void beforeClass() {
	   context = new ClassPathXmlApplicationContext("elasticsearch_email.xml"); 
	   dsse = (MiniElasticsearchServer) context.getBean("dataStoreServerForEmail");
   }
   
   @Test
   public void getMappings(){
	   System.out.println(dsse.getMappings("infogroupemail", "consumer_email_sample").length);
	   Assert.assertTrue(dsse.getMappings("infogroupemail", "consumer_email_sample").length>20);
   }
}
