package com.gartetro.yxzj.business.httpbusiness;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.text.TextUtils;

import com.gartetro.stubserver.StubServer;
import com.gartetro.yxzj.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start's update check (System/ApplyUpdate) through HttpBusiness, GartetroHttp and the jsonex parser,
 * against the backend stand-in that config.properties names (127.0.0.1:18080).
 */
@RunWith(RobolectricTestRunner.class)
public class AppBusinessTest {

	private StubServer server;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop();
		}
	}

	@Test
	public void updateCheckReadsTheBackendAnswer() throws Exception {
		server = Backend.start();
		Bundle result = AppBusiness.getInstance().getIsUpdateNeeded();
		assertTrue(result.getString("message"), result.getBoolean("success"));
		assertFalse(result.getBoolean("is_update"));
		assertNotNull(result.getString("version_address"));
	}

	@Test
	public void updateCheckWithoutBackendFailsWithAMessage() {
		Bundle result = AppBusiness.getInstance().getIsUpdateNeeded();
		assertFalse(result.getBoolean("success"));
		assertFalse(TextUtils.isEmpty(result.getString("message")));
	}
}
