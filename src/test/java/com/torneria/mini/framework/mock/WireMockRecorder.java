package com.torneria.mini.framework.mock;

import org.testng.annotations.AfterClass;
import org.testng.annotations.BeforeClass;

/**
 * TestNG base class that runs the WireMock server its subclass configures while the subclass's tests run.
 */
public abstract class WireMockRecorder {

	private WireMockConfig wireMockConfig;

	public abstract WireMockConfig loadWireMockConfig();

	/**
	 * With alwaysRun, the server also starts when the run is filtered by groups.
	 */
	@BeforeClass(alwaysRun = true)
	public void startWireMock() {
		wireMockConfig = loadWireMockConfig();
		wireMockConfig.start();
	}

	@AfterClass(alwaysRun = true)
	public void stopWireMock() {
		// This is null if loadWireMockConfig threw before returning.
		if (wireMockConfig != null) {
			wireMockConfig.stop();
		}
	}
}
