package com.torneria.mini.framework.data.queries;

/**
 * A query handed to a data store, in the store's own form T.
 */
public interface Query<T> {

    T getQuery();
}
