/*
 * Implements the cache DAO interface for tests by passing calls to a Mockito mock of the same
 * interface. The constructor fills the nicknames map, then stubs the mock so that get on key1,
 * key2 and key3 returns those three-element arrays, set returns true when waitTillComplete is
 * true, and delete of any string returns true. Each wrapper method checks its key first. get and
 * getBulk throw IllegalArgumentException on null or empty input, while set and delete log a
 * warning and return false. Values are cast to and from String[], so V has to be String[] for set
 * to work.
 */
package com.torneria.mini.framework.dao.cache;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import net.spy.memcached.OperationTimeoutException;

import org.mockito.Matchers;
import org.mockito.Mock;
import org.mockito.Mockito;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Cache store backed by a Mockito stub of {@link CacheStoreDAO}.
 */
public class CouchbaseCacheStoreMock<V> implements CacheStoreDAO<V> {

	/**
	 * Assigned directly in the constructor with Mockito.mock. Calls not stubbed there return
	 * Mockito defaults: null for objects and false for booleans.
	 */
	@Mock
	CacheStoreDAO<String[]> mockCacheStoreClient;

	/**
	 * Holds the fixed data. The stubs keep these same array objects, so changing an array's
	 * contents later changes what get returns.
	 */
	HashMap<String, String[]> nicknames = new HashMap <String, String[]>();

    public String getBucketName() {
        return bucketName;
    }

    protected String bucketName = "mockbucketname";

    protected String password = "mockpassword";

    private static final String ILLEGAL_KEY_ERROR = "Key is null or empty";

    protected static final Logger logger =
            LoggerFactory.getLogger(CouchbaseCacheStoreMock.class);


       /**
        * Package-private, so only classes in this package can create the mock store.
        */
       CouchbaseCacheStoreMock() {
    	   String[] nicknames1= new String[] {"value1a","value1b","value1c"};
    	   String[] nicknames2= new String[] {"value2a","value2b","value2c"};
    	   String[] nicknames3= new String[] {"value3a","value3b","value3c"};
    	   nicknames.put("key1", nicknames1);
    	   nicknames.put("key2", nicknames2);
    	   nicknames.put("key3", nicknames3);

           mockCacheStoreClient = Mockito.mock(CacheStoreDAO.class);

           // Matches any key, expiration and value, but only when waitTillComplete is true. The
           // wrapper's set always passes true and ignores the returned value.
           Mockito.when(mockCacheStoreClient.set(Matchers.anyString(), Matchers.anyInt(), (String[]) Matchers.anyVararg(), Matchers.eq(true))).thenReturn(true);
           Mockito.when(mockCacheStoreClient.delete(Matchers.anyString())).thenReturn(true);

           // Only these three keys are stubbed. Any other key, for example "key4", gets Mockito's
           // default null, which get returns unchanged.
           Mockito.when(mockCacheStoreClient.get("key1")).thenReturn(nicknames.get("key1"));
           Mockito.when(mockCacheStoreClient.get("key2")).thenReturn(nicknames.get("key2"));
           Mockito.when(mockCacheStoreClient.get("key3")).thenReturn(nicknames.get("key3"));


    }

    @Override
    public V get(String key) {

        // An empty string is rejected the same way as null, so get("") throws.
        if (key == null || key.isEmpty()) {
            logger.error("get: " + ILLEGAL_KEY_ERROR);
            throw new IllegalArgumentException(ILLEGAL_KEY_ERROR);
        }
        try
        {
        // Unchecked cast. A V other than String[] only fails where the caller uses the value.
        return (V) mockCacheStoreClient.get(key);
        } catch (OperationTimeoutException e) {
        	// Timeouts and state errors are logged and then rethrown unchanged to the caller.
        	logger.error(e.getMessage());
        	throw e;
        } catch (IllegalStateException e) {
        	logger.error(e.getMessage());
        	throw e;
        }
    }


	@SuppressWarnings("unchecked")
	@Override
	public Map<String, V> getBulk(Collection<String> keys) {
        // An empty key collection is rejected the same way as null.
        if (keys == null || keys.isEmpty()) {
            logger.error("getBulk: " + ILLEGAL_KEY_ERROR);
            throw new IllegalArgumentException(ILLEGAL_KEY_ERROR);
        }
        try
        {
            // getBulk is not stubbed, so Mockito's default answer returns an empty map for any
            // keys.
            return (Map<String, V>) mockCacheStoreClient.getBulk(keys);
        } catch (OperationTimeoutException e) {
        	logger.error(e.getMessage());
        	throw e;
        } catch (IllegalStateException e) {
        	logger.error(e.getMessage());
        	throw e;
        }

	}


    @Override
    public boolean set(String key, int expiration, V value,boolean waitTillComplete)
    {
        // Returns false instead of throwing, unlike get.
        if (key == null || key.isEmpty()) {
            logger.warn("set: " + ILLEGAL_KEY_ERROR);
            return false;
        }
        try
        {
            // A value that is not a String[] throws ClassCastException here, and that exception is
            // not caught. The mock's boolean result is discarded; success is reported by reaching
            // the return below.
            mockCacheStoreClient.set(key, expiration, (String[]) value, true);
        } catch (IllegalStateException e) {
        	logger.error(e.getMessage());
            return false;
        }
        return true;
    }


    @Override
    public boolean delete(String key) {
        try {
            // The key check sits inside the try, but it returns false directly without touching
            // the mock.
            if (key == null || key.isEmpty()) {
                logger.warn("delete: " + ILLEGAL_KEY_ERROR);
                return false;
            }
            // The result is ignored; delete returns true whenever this call does not throw
            // IllegalStateException.
            mockCacheStoreClient.delete(key);
        } catch (IllegalStateException e) {
        	logger.error(e.getMessage());
        	return false;
        }
        return true;
    }



 	@Override
	public void destroy() {
		// Void methods on an unstubbed Mockito mock do nothing, so this wrapper keeps answering
		// calls after destroy.
		mockCacheStoreClient.destroy();
	}


 }
