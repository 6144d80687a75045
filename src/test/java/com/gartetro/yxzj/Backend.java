package com.gartetro.yxzj;

import com.gartetro.stubserver.StubServer;

/**
 * Starts the backend stand-in on the port the build gives the tests (stub.port, default 18080); the build also
 * points the app's web_url at it.
 */
public final class Backend {

	public static final int PORT = Integer.getInteger("stub.port", 18080);

	private Backend() {
	}

	public static StubServer start() throws java.io.IOException {
		return StubServer.start(PORT);
	}
}
