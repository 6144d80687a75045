package com.gartetro.yxzj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gartetro.stubserver.StubServer;
import com.gartetro.yxzj.view.activity.WelComActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: the README's start command. It starts the backend stand-in, runs the app from its launcher under
 * Robolectric and prints what each screen it reaches shows, following the screens each one starts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void run() throws Exception {
		StubServer server = Backend.start();
		try {
			Activity screen = Robolectric.buildActivity(WelComActivity.class).setup().get();
			for (int i = 0; i < 4 && screen != null; i++) {
				settle();
				print(screen);
				Intent next = shadowOf(screen).getNextStartedActivity();
				if (next == null && screen.findViewById(R.id.btn_start) != null) {
					screen.findViewById(R.id.btn_start).performClick();
					next = shadowOf(screen).getNextStartedActivity();
				}
				screen = next == null ? null : Robolectric.buildActivity(
						Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
			}
		} finally {
			server.stop();
		}
	}

	/** Lets the screen's background tasks answer for a few seconds. */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 60; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	private static void print(Activity screen) {
		StringBuilder out = new StringBuilder("\n=== " + screen.getClass().getSimpleName() + " ===\n");
		texts(screen.getWindow().getDecorView(), out);
		System.out.println(out);
	}

	private static void texts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append("  ").append(((TextView) view).getText()).append('\n');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
