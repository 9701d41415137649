package com.torneria.mini.framework.dao.cache;

import java.util.Collection;
import java.util.Map;

/**
 * A key/value cache store: values are read, written and deleted by key.
 */
public interface CacheStoreDAO<V> {

    V get(String key);

    Map<String, V> getBulk(Collection<String> keys);

    boolean set(String key, int expiration, V value, boolean waitTillComplete);

    boolean delete(String key);

    void destroy();
}
