package com.torneria.mini.framework.util.httpclientpool;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * Pool of HTTP client connections: a total limit and a per-route limit on an HttpClient pooling connection manager.
 */
public class MiniHttpClientConnectionPoolImpl {

	private final PoolingHttpClientConnectionManager connectionManager = new PoolingHttpClientConnectionManager();

	private final HttpClient httpClient = HttpClients.custom().setConnectionManager(connectionManager).build();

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

	/** @return the HTTP client whose requests share this pool's connections and limits */
	public HttpClient getHttpClient() {
		return httpClient;
	}
}
