package com.gartetro.yxzj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Shared by the areas' tests: the app's tasks run on real threads and post back to the main looper, so idle it until the screen shows the result. */
public final class UiWait {

	private UiWait() {
	}

	/** Idles the main looper until the condition holds (a condition that throws is asked again), for up to 20 s. */
	public static void until(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		RuntimeException failed = null;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				if (condition.call()) {
					return;
				}
			} catch (RuntimeException notYet) {
				failed = notYet;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), failed);
	}

	/** Idles a little longer, for work that shows nothing when it is done. */
	public static void settle() throws Exception {
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Scrolls a pull-to-refresh page to its end, as a finger does before it pulls the page up; other views stay. */
	public static void toEnd(View v) {
		if (v instanceof PullToRefreshScrollView) {
			ScrollView page = ((PullToRefreshScrollView) v).getRefreshableView();
			page.scrollTo(0, page.getChildCount() == 0 ? 0 : page.getChildAt(0).getHeight());
		}
	}

	/** Waits for the next activity the screen starts. */
	public static Intent started(Activity a) throws Exception {
		until(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	/** Waits for the latest toast to read this text. */
	public static void toast(String text) throws Exception {
		until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The content of the popup window shown last, or null. */
	public static View popup() {
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return p == null ? null : p.getContentView();
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	public static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** All text in a view tree, one view a line. */
	public static String text(View v) {
		StringBuilder b = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() + "\n" : "");
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			b.append(text(((ViewGroup) v).getChildAt(i)));
		}
		return b.toString();
	}

	/** All text shown (not hidden) in a view tree, one view a line. */
	public static String shown(View v) {
		StringBuilder b = new StringBuilder(v instanceof TextView && v.isShown() ? ((TextView) v).getText() + "\n" : "");
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			b.append(shown(((ViewGroup) v).getChildAt(i)));
		}
		return b.toString();
	}
}
