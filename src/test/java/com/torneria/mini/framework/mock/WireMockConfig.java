package com.torneria.mini.framework.mock;

import static com.github.tomakehurst.wiremock.core.WireMockConfiguration.options;

import com.github.tomakehurst.wiremock.WireMockServer;

/**
 * Settings of a WireMock server on loopback (port and class-path root of its stub mappings) that starts and stops it.
 */
public class WireMockConfig {

	private int port;
	private String classpathRoot;
	private WireMockServer server;

	public void setPort(int port) {
		this.port = port;
	}

	public void setClasspathRoot(String classpathRoot) {
		this.classpathRoot = classpathRoot;
	}

	/**
	 * Starts WireMock on 127.0.0.1 at the port, answering from the mappings under the class-path root.
	 */
	public void start() {
		server = new WireMockServer(options().bindAddress("127.0.0.1").port(port).usingFilesUnderClasspath(classpathRoot));
		server.start();
	}

	public void stop() {
		if (server != null) {
			server.stop();
			// Clearing the reference makes a second stop do nothing and lets start build a fresh
			// server.
			server = null;
		}
	}
}
