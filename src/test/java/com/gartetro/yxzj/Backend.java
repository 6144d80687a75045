package com.gartetro.yxzj;

import com.gartetro.core.widget.wheelarea.MyCityPicker;
import com.gartetro.core.widget.wheelarea.Cityinfo;
import com.gartetro.stubserver.StubServer;
import com.gartetro.yxzj.rongyunchat.RongCloudEvent;
import com.gartetro.yxzj.view.base.BaseFragment;
import com.gartetro.yxzj.view.base.BaseFragmentActivity;
import com.gartetro.yxzj.view.fragment.chatmessage.Chat_Fragment;
import com.gartetro.yxzj.view.fragment.discovery.DiscoveryFragment;
import com.gartetro.yxzj.view.fragment.home.Home_Fragment;
import com.gartetro.yxzj.view.fragment.my.My_Fragment;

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
 * points the app's web_url at it. A stand-in that an earlier failed test left running is stopped first, and the
 * home screen's four tab fragments, which BaseFragmentActivity keeps in a static map for the whole process, are
 * made anew so that a home screen an earlier test left open doesn't hold them. The IM kit and the app's
 * RongCloudEvent are process-wide too, while each test gets a new application: each test starts logged out of IM,
 * with empty caches and the app's listeners registered on its own application. The city picker's three collections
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
			newHomeTabs();
			resetIm();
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

	@SuppressWarnings("unchecked")
	private static void newHomeTabs() {
		try {
			Field field = BaseFragmentActivity.class.getDeclaredField("fragmentMap");
			field.setAccessible(true);
			Map<String, BaseFragment> tabs = (Map<String, BaseFragment>) field.get(null);
			tabs.put("HOME_FRAGMENT", new Home_Fragment());
			tabs.put("DISCOVERY_FRAGMENT", new DiscoveryFragment());
			tabs.put("MY_FRAGMENT", new My_Fragment());
			tabs.put("CHAT_FRAGMENT", new Chat_Fragment());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
