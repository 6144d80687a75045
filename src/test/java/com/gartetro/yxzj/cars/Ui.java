package com.gartetro.yxzj.cars;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetro.yxzj.utils.LocationHelper;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** The app's tasks run on real threads and post back to the main looper: idle it until the screen shows the result. */
final class Ui {

	private Ui() {
	}

	static void until(Callable<Boolean> done) throws Exception {
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(25)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
		}
		throw new AssertionError("timed out");
	}

	/** The first location fix, as the app's service takes it at start (LocationHelper keeps it for the map screens). */
	static void locate() throws Exception {
		LocationHelper.getInstance(RuntimeEnvironment.getApplication()).startLocation(true);
		until(() -> LocationHelper.lastAmapLocationl != null);
	}

	/** The screen an activity starts next. */
	static Intent started(Activity a) throws Exception {
		until(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	/** The content of the popup window shown last. */
	static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** The texts shown in a view tree. */
	static String text(View v) {
		StringBuilder b = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			b.append(text(((ViewGroup) v).getChildAt(i)));
		}
		return b.toString();
	}

	/** The first view of a type in a view tree. */
	static View find(View v, Class<?> type) {
		View found = type.isInstance(v) ? v : null;
		for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			found = find(((ViewGroup) v).getChildAt(i), type);
		}
		return found;
	}

	/** Waits for a list to show n rows (its adapter's count, headers included). */
	static ListView rows(ListView list, int n) throws Exception {
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() == n);
		shadowOf(list).populateItems();
		return list;
	}
}
