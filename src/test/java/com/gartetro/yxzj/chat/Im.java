package com.gartetro.yxzj.chat;

import com.gartetro.yxzj.rongyunchat.RongCloudEvent;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * The IM kit and the app's RongCloudEvent are process-wide, while each test gets a new application: each test
 * starts logged out of IM, with the app's listeners registered on its own application.
 */
final class Im {

	private Im() {
	}

	static void reset() throws Exception {
		RongIMClient.getInstance().setConnectionStatusListener(null);
		RongIMClient.getInstance().setOnReceiveMessageListener(null);
		RongIMClient.getInstance().logout();
		Field event = RongCloudEvent.class.getDeclaredField("mRongCloudInstance");
		event.setAccessible(true);
		event.set(null, null);
		RongIM.init(RuntimeEnvironment.getApplication());
		RongCloudEvent.init(RuntimeEnvironment.getApplication());
	}
}
