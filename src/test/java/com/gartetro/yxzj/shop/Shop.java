package com.gartetro.yxzj.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetro.stubserver.Row;
import com.gartetro.stubserver.StubServer;
import com.gartetro.yxzj.Backend;
import com.gartetro.yxzj.projectconfig.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Shared by the shop and cashier tests: the backend stand-in per test, and waiting for the app's background tasks. */
@RunWith(RobolectricTestRunner.class)
public abstract class Shop {

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = Backend.start();
		AppConfig.getInstance().clearUserInfo();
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

	static void toast(String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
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

	/** Drags a pull-to-refresh view by dy pixels (negative = pull up from its end) and lets go. */
	static void pull(View v, int dy) {
		long t = android.os.SystemClock.uptimeMillis();
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 10, 300, 0));
		for (int i = 1; i <= 4; i++) {
			v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i, android.view.MotionEvent.ACTION_MOVE, 10, 300 + dy * i / 4, 0));
		}
		v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 5, android.view.MotionEvent.ACTION_UP, 10, 300 + dy, 0));
	}

	Row row(String table, Object... keyValues) {
		return server.store().find(table, keyValues);
	}
}
