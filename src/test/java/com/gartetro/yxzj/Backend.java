package com.gartetro.yxzj;

import com.gartetro.core.widget.wheelarea.MyCityPicker;
import com.gartetro.core.widget.wheelarea.Cityinfo;
import com.gartetro.stubserver.StubServer;
import com.gartetro.yxzj.rongyunchat.RongCloudEvent;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * Starts the backend stand-in on the port the build gives the tests (stub.port, default 18080); the build also
 * points the app's web_url at it. A stand-in that an earlier failed test left running is stopped first. The IM kit and the app's
 * RongCloudEvent are process-wide too, while each test gets a new application: each test starts logged out of IM,
 * with empty caches and the app's listeners registered on its own application. Image loads that an earlier test left
 * queued are dropped, so that they draw into no earlier test's screens. The city picker's three collections
 * start as new empty ones, as in a new process, so that the background service parses the cities again. If a reset
 * fails, the stand-in started here is stopped again, so that it doesn't hold the port for the tests after it.
 */
public final class Backend {

	public static final int PORT = Integer.getInteger("stub.port", 18080);

	private static StubServer running;

	private Backend() {
	}

	public static StubServer start() throws java.io.IOException {
		if (running != null) {
			try {
				running.stop();
			} catch (IllegalStateException alreadyStopped) {
				// stopped by its test
			}
		}
		running = StubServer.start(PORT);
		try {
			resetIm();
			if (ImageLoader.getInstance().isInited()) {
				ImageLoader.getInstance().stop();
			}
			MyCityPicker.province_list = new ArrayList<Cityinfo>();
			MyCityPicker.city_map = new HashMap<String, List<Cityinfo>>();
			MyCityPicker.couny_map = new HashMap<String, List<Cityinfo>>();
		} catch (RuntimeException e) {
			running.stop();
			running = null;
			throw e;
		}
		return running;
	}

	private static void resetIm() {
		RongIMClient.getInstance().setConnectionStatusListener(null);
		RongIMClient.getInstance().setOnReceiveMessageListener(null);
		RongIMClient.getInstance().logout();
		try {
			Field event = RongCloudEvent.class.getDeclaredField("mRongCloudInstance");
			event.setAccessible(true);
			event.set(null, null);
			Field kit = RongIM.class.getDeclaredField("instance");
			kit.setAccessible(true);
			for (String cache : new String[] { "userInfoCache", "groupCache", "groupUserInfoCache", "discussionCache" }) {
				Field field = RongIM.class.getDeclaredField(cache);
				field.setAccessible(true);
				((Map<?, ?>) field.get(kit.get(null))).clear();
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		RongIM.init(RuntimeEnvironment.getApplication());
		RongCloudEvent.init(RuntimeEnvironment.getApplication());
	}
}
