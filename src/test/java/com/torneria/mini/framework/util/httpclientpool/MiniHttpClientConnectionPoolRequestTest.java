/*
 * Starts a JDK HttpServer on a free loopback port. Its handler counts requests in flight and holds
 * each one for 200 ms. Two requests are sent at once through a pool that allows two connections in
 * total but one per route. Both requests use one host and port, which is one route, so the second
 * request waits for the first connection. The peak in-flight count must therefore stay at 1 while
 * both requests answer 200.
 */
package com.torneria.mini.framework.util.httpclientpool;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.testng.Assert;
import org.testng.annotations.Test;

/**
 * Requests through the pool's HTTP client answer and share its per-route limit (a local HTTP server on loopback).
 */
public class MiniHttpClientConnectionPoolRequestTest {

	@Test
	public void requestsShareThePerRouteLimit() throws Exception {
		AtomicInteger open = new AtomicInteger();
		AtomicInteger most = new AtomicInteger();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// With two server threads the server itself could serve both requests together, so only
		// the pool's limit keeps the peak at 1.
		server.setExecutor(Executors.newFixedThreadPool(2));
		server.createContext("/", exchange -> {
			most.accumulateAndGet(open.incrementAndGet(), Math::max);
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			open.decrementAndGet();
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		ExecutorService callers = Executors.newFixedThreadPool(2);
		try {
			MiniHttpClientConnectionPoolImpl pool = new MiniHttpClientConnectionPoolImpl(2, 1);
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
			Callable<Integer> request = () -> {
				HttpResponse response = pool.getHttpClient().execute(new HttpGet(url));
				// Consuming the entity releases the connection back to the pool; the other request
				// is waiting for it.
				EntityUtils.consume(response.getEntity());
				return response.getStatusLine().getStatusCode();
			};
			for (Future<Integer> answer : callers.invokeAll(Collections.nCopies(2, request))) {
				Assert.assertEquals(answer.get().intValue(), 200);
			}
			Assert.assertEquals(most.get(), 1);
		} finally {
			callers.shutdown();
			server.stop(0);
			((ExecutorService) server.getExecutor()).shutdown();
		}
	}
}
