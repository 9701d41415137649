package com.torneria.mini.framework.util.httpclientpool;

import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * Pool of HTTP client connections: a total limit and a per-route limit on an HttpClient pooling connection manager.
 */
public class MiniHttpClientConnectionPoolImpl {

	private final PoolingHttpClientConnectionManager connectionManager = new PoolingHttpClientConnectionManager();

	public MiniHttpClientConnectionPoolImpl(int connCountInPool, int connCountPerRoute) {
		connectionManager.setMaxTotal(connCountInPool);
		connectionManager.setDefaultMaxPerRoute(connCountPerRoute);
	}

	public int getConnectionCountInPool() {
		return connectionManager.getMaxTotal();
	}

	public int getConnectionCountPerRoute() {
		return connectionManager.getDefaultMaxPerRoute();
	}
}
