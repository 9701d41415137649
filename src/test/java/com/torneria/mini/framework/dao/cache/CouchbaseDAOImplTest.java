/*
 * Checks that the CouchbaseDAOImpl constructor rejects bad arguments with
 * IllegalArgumentException: a null bucket name, a null URL list, and URL lists that hold malformed
 * entries. A fresh empty list is created before each test so that URLs added by one test do not
 * carry over into the next.
 */
package com.torneria.mini.framework.dao.cache;

import com.torneria.mini.framework.dao.cache.couchbase.CouchbaseDAOImpl;

import java.util.ArrayList;

import org.junit.Assert;
import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Test;

public class CouchbaseDAOImplTest {

    private ArrayList<String> urls = null;

    @BeforeMethod
    public void beforeMethod() {

    	urls = new ArrayList<String>();
    }


    @Test
    public void testNullBucketName() {

        try {
        	 new CouchbaseDAOImpl(null, "password", urls);
        	 // Assert.fail throws an AssertionError, an Error rather than an Exception, so the
        	 // catch below cannot swallow it.
        	 Assert.fail("Expected IllegalArgumentException");
        } catch (Exception e) {
        	Assert.assertTrue(e instanceof IllegalArgumentException);
        }
    }

    @Test
    public void testNullUrls() {

    	try {
    		new CouchbaseDAOImpl("default", "password", null);
    		Assert.fail("Expected IllegalArgumentException");
    	} catch (Exception e) {
    		Assert.assertTrue(e instanceof IllegalArgumentException);
    	}
    }

    @Test
    public void testBadFormatUrls() {

    	try {
    	  urls.add("BadUrl%"); //Bad char '%'
    	  urls.add("http:// badurls"); //Space char ' '

    	  // The test passes if the constructor rejects either of the two entries.
    	  new CouchbaseDAOImpl("default", "password", urls);
    	  Assert.fail("Expected IllegalArgumentException");
    	} catch (Exception e) {
    		Assert.assertTrue(e instanceof IllegalArgumentException);
    	}
    }

    @Test
    public void testWrongUrls() {
    	try {
    		//These urls are right formated, but are not existed!
    		urls.add("http://wrongurlname.com");
    		// Like the previous test, this list mixes a well-formed URL with one that contains a
    		// space. The test passes whichever entry the constructor rejects.
    		urls.add("http:// anotherbadurlname.com"); //Space char ' '

    		new CouchbaseDAOImpl("default", "password", urls);
    		Assert.fail("Expected IllegalArgumentException");
    	} catch (Exception e) {
    		 Assert.assertTrue(e instanceof IllegalArgumentException);
    	}
    }
}
