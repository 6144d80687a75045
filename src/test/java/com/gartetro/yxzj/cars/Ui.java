package com.gartetro.yxzj.cars;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TimePicker;

import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.utils.LocationHelper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Calendar;
import java.util.concurrent.Callable;

/**
 * The app's tasks run on real threads and post back to the main looper: let its clock go on in small steps (a view may ask for a
 * layout before every frame) until the screen shows the result.
 */
final class Ui {

	private Ui() {
	}

	static void until(Callable<Boolean> done) throws Exception {
		ShadowChoreographer.setPaused(true); // frames come as the clock goes on, not at once
		for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(25)) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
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

	/** Taps a date row and picks tomorrow in the date dialog it opens. */
	static void pickTomorrow(View row) throws Exception {
		pickDay(row, 1);
	}

	/** Taps a date row and picks the day that many days from today in the date dialog it opens. */
	static void pickDay(View row, int days) throws Exception {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, days);
		row.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) find(dialog.getWindow().getDecorView(), DatePicker.class)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(() -> !dialog.isShowing());
	}

	/** Taps a time row and picks the time in the dialog it opens. */
	static void pickTime(View row, int hour, int minute) throws Exception {
		row.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		TimePicker time = (TimePicker) find(dialog.getWindow().getDecorView(), TimePicker.class);
		time.setHour(hour);
		time.setMinute(minute);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		until(() -> !dialog.isShowing());
	}

	/** Drags a pull-to-refresh view up past its footer and lets go: the "pull up for more" gesture. */
	static void pullUp(View v) {
		UiWait.toEnd(v);
		long now = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		float[] ys = { 400, 300, 100, 100 };
		for (int i = 0; i < actions.length; i++) {
			MotionEvent e = MotionEvent.obtain(now, now + i * 50, actions[i], 100, ys[i], 0);
			v.dispatchTouchEvent(e);
			e.recycle();
		}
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
