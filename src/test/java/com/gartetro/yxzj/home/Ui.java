package com.gartetro.yxzj.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.concurrent.Callable;

/** The app's loaders run on their own threads and post back to the main looper: idle it until a condition holds. */
final class Ui {

	private Ui() {
	}

	static void until(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
		throw new AssertionError("timed out");
	}

	/** The screen the activity (or its fragment) opens next, by class name. */
	static String next(Activity a) throws Exception {
		return nextIntent(a).getComponent().getClassName();
	}

	static Intent nextIntent(final Activity a) throws Exception {
		until(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}
}
