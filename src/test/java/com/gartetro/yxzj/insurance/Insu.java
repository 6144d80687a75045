package com.gartetro.yxzj.insurance;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gartetro.stubserver.Row;
import com.gartetro.stubserver.StubServer;
import com.gartetro.yxzj.Backend;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.utils.FileReadWriteUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Shared by the insurance tests: the backend stand-in per test, and waiting for the app's background tasks. */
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

	@After
	public void stopServer() {
		server.stop();
	}

	/** Idles the main looper until the condition holds (background tasks post their results to it). */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}

	/** Waits for the next activity the screen starts. */
	static Intent started(Activity a) throws Exception {
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	/** Starts the screen that the intent names. */
	static <A extends Activity> A open(Intent intent, Class<A> type) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static void toast(String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The content of the popup shown last, or null. */
	static View popup() {
		android.widget.PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return p == null ? null : p.getContentView();
	}

	/** The row of a list as its adapter shows it now. */
	static View item(AdapterView<?> list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	static int count(Activity a, int id) {
		AdapterView<?> list = (AdapterView<?>) a.findViewById(id);
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/** All text shown in a view tree, one view a line. */
	static String all(View v) {
		StringBuilder b = new StringBuilder();
		if (v instanceof TextView && v.isShown()) {
			b.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				b.append(all(((ViewGroup) v).getChildAt(i)));
			}
		}
		return b.toString();
	}

	Row row(String table, Object... keyValues) {
		return server.store().find(table, keyValues);
	}
}
