package com.gartetro.yxzj.life;

import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.UiWait;

import org.robolectric.RuntimeEnvironment;

/** Helpers of the life area's tests: a logged-in device, a pull-up gesture (waiting: com.gartetro.yxzj.UiWait). */
final class Ui {

	private Ui() {
	}

	/** Logs in on a device that has an ANDROID_ID (the app sends it as device_id; Robolectric's device has none). */
	static void login(String mobile) {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "3f9a6c21d07b45e8");
		TestLogin.login(mobile);
	}

	/** Drags the view's content up by dy pixels and lets go, as a pull-up to load more. */
	static void pullUp(View v, float dy) {
		UiWait.toEnd(v);
		long t = SystemClock.uptimeMillis();
		float x = 10, y = 400;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 4; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * dy / 4, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y - dy, 0));
	}
}
