package com.gartetro.yxzj.insurance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gartetro.stubserver.Row;
import com.gartetro.stubserver.StubServer;
import com.gartetro.yxzj.Backend;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.FileReadWriteUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Shared by the insurance tests: the backend stand-in per test, and their own small helpers (waiting: com.gartetro.yxzj.UiWait). */
@RunWith(RobolectricTestRunner.class)
public abstract class Insu {

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = Backend.start();
		AppConfig.getInstance().clearUserInfo();
		// the app sends ANDROID_ID as device_id (calls without account_id rely on it); Robolectric's device has none
		android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID, "4c7e1a9f02b6d835");
		// the car details draft InsuranceOrderInfo keeps on the device (the util keeps the first context it saw)
		FileReadWriteUtil.getInstance(RuntimeEnvironment.getApplication()).deleteFile("INSURACE_ORDER_INFO");
	}

	/** Replies still on their way are let in first, so that they reach their screens while this test's application lives. */
	@After
	public void stopServer() throws Exception {
		UiWait.settle();
		server.stop();
	}

	/** Starts the screen that the intent names. */
	static <A extends Activity> A open(Intent intent, Class<A> type) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The row of a list as its adapter shows it now. */
	static View item(AdapterView<?> list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	static int count(Activity a, int id) {
		AdapterView<?> list = (AdapterView<?>) a.findViewById(id);
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	Row row(String table, Object... keyValues) {
		return server.store().find(table, keyValues);
	}
}
