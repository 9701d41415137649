/*
 * Checks a cache DAO built from a Spring XML context. It tests that a string value can be set,
 * read back and deleted, that a null key makes set and delete return false and makes get throw
 * IllegalArgumentException, and that an unknown key reads as null. The context and DAO are created
 * once before any test and shared by every test method. Tests that write the fixed key delete it
 * at the end. After all tests, destroy runs, and every later get, set or delete must throw
 * IllegalStateException, so destroy has to stay last.
 */
package com.torneria.mini.framework.dao.cache;

import com.torneria.mini.framework.dao.cache.couchbase.CouchbaseDAOImpl;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.testng.Assert;
import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class CacheStoreClientTest {

    private CouchbaseDAOImpl couchDao = null;
    private ApplicationContext appContext;

    private final String value = "This is test value";
    private final String key = "testkey123";

    @BeforeClass
    public void beforeClass() {
        appContext =
                new ClassPathXmlApplicationContext("mini_framework.xml");
        // The bean id must exist in mini_framework.xml on the test classpath, and the cast throws
        // ClassCastException if that bean is of another type.
        couchDao = (CouchbaseDAOImpl) appContext.getBean("CouchBaseBucket");
    }

    @Test
    public void testGetBucketName()
    {
        // Only checks that the call does not throw; the returned name is not asserted.
        couchDao.getBucketName();
    }

    @Test
    public void testDelete()
    {
        // The set result is not asserted; the test relies on delete returning true for a key that
        // was just written.
        couchDao.set(key, 0, value, true);
        Assert.assertTrue(couchDao.delete(key));
    }

    @Test
    public void testDestroy()
    {
    }

    @Test
    public void testGet()
    {
        Assert.assertTrue(couchDao.set(key, 0, value, true),"message");

        // Reads back the value written just above and compares it with the original string.
        Assert.assertEquals(value, (String) couchDao.get(key));

        // Removes the key so the other tests and afterClass start without it.
        Assert.assertTrue(couchDao.delete(key));
    }

    @Test
    public void testSet()
    {
        Assert.assertTrue(couchDao.set(key, 0, value, true),"message");

        Assert.assertTrue(couchDao.delete(key));
    }

    @Test
    public void testSetNullKey()
    {
        // set reports a bad key by returning false, while get throws for the same input.
        Assert.assertFalse(couchDao.set(null, 0, value, true),"Message: Key is not null as expected");
    }

    @Test
    public void testGetNullKey()
    {
    	try {
    		couchDao.get(null);
    		// Assert.fail throws an AssertionError, which is not an Exception, so it escapes the
    		// catch below and fails the test.
    		Assert.fail("get with a null key should throw IllegalArgumentException");
    	} catch (Exception e) {
    		Assert.assertTrue(e instanceof IllegalArgumentException);
    	}
    }

    @Test
    public void testDeletNullKey()
    {
        // delete, like set, returns false for a null key instead of throwing.
        Assert.assertFalse(couchDao.delete(null),"Message: Key is not null as expected");
    }

    @Test
    public void testGetFromWrongKey()
    {
        // A key that was never written must read as null rather than throw.
        Assert.assertNull(couchDao.get("ThisKeyIsNotExisted"));
    }

    @AfterClass
    public void afterClass() {

        // Runs once after every test, so no test method sees a destroyed DAO.
        couchDao.destroy();

        // Each call has its own try block so that each one must throw on its own.
        try {
        	couchDao.get(key);
        	Assert.fail("get after destroy should throw IllegalStateException");
        } catch (Exception e) {
        	Assert.assertTrue(e instanceof IllegalStateException);
        }

        try {
        	couchDao.set(key, 0, value, true);
        	Assert.fail("set after destroy should throw IllegalStateException");
        } catch (Exception e) {
        	Assert.assertTrue(e instanceof IllegalStateException);
        }
        try {
        	couchDao.delete(key);
        	Assert.fail("delete after destroy should throw IllegalStateException");
        } catch (Exception e) {
        	Assert.assertTrue(e instanceof IllegalStateException);
        }
    }
}
