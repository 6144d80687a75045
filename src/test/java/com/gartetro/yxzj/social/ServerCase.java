package com.gartetro.yxzj.social;

import android.util.DisplayMetrics;

import com.gartetro.stubserver.StubServer;
import com.gartetro.yxzj.Backend;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.projectconfig.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** The backend stand-in, started before each test of the social area (the screen size stored and the user logged in) and stopped after it. */
public abstract class ServerCase {

	protected StubServer server;

	/** The seed account the tests log in as (张伟 unless a class says otherwise), or null. */
	protected String user() {
		return TestLogin.USER;
	}

	@Before
	public void startServer() throws Exception {
		server = Backend.start();
		// 启动页（WelComActivity）记下的屏幕宽高，列表和图片按它排版
		DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
		AppConfig.getInstance().setScreenWidth(screen.widthPixels);
		AppConfig.getInstance().setScreenHeight(screen.heightPixels);
		if (user() != null) {
			Ui.login(user());
		}
	}

	/** Replies still on their way are let in first, so that they reach their screens while this test's application lives. */
	@After
	public void stopServer() throws Exception {
		UiWait.settle();
		server.stop();
	}
}
