/*
 * Builds one connection pool with a total limit and a per-route limit, then checks that each
 * getter returns exactly the value passed to the constructor.
 */
package com.torneria.mini.framework.util.httpclientpool;

import org.testng.Assert;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

public class MiniHttpClientConnectionPoolTest {

	private final int connCountInPool = 200;
	private final int connCountPerRoute = 50;

	private MiniHttpClientConnectionPoolImpl pool = null;

	@BeforeClass
	public void beforeClass() {
		// The total count comes first, then the per-route count.
		pool = new MiniHttpClientConnectionPoolImpl(connCountInPool,
				connCountPerRoute);
	}

	@Test
	public void getConnectionCountInPool() {
		Assert.assertNotNull(pool);
		Assert.assertEquals(pool.getConnectionCountInPool(),
				connCountInPool);
	}

	@Test
	public void getConnectionCountPerRoute() {
		Assert.assertEquals(pool.getConnectionCountPerRoute(),
				connCountPerRoute);
	}

}
