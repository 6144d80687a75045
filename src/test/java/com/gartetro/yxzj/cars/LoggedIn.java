package com.gartetro.yxzj.cars;

import android.provider.Settings;

import com.gartetro.stubserver.StubServer;
import com.gartetro.yxzj.Backend;
import com.gartetro.yxzj.TestLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each test runs against a fresh backend stand-in, with seed account 1 (张伟, a 大众 owner) logged in. */
@RunWith(RobolectricTestRunner.class)
public abstract class LoggedIn {

	StubServer server;

	@Before
	public void logIn() throws Exception {
		server = Backend.start();
		// the app sends ANDROID_ID as device_id, and a few calls (buy-car step details) ask with it alone; Robolectric's device has none
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "3f9a62c1d07e4b85");
		TestLogin.login();
	}

	@After
	public void stopServer() {
		server.stop();
	}
}
