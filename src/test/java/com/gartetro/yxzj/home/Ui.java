package com.gartetro.yxzj.home;

import android.app.Activity;

import com.gartetro.yxzj.UiWait;

/** The home area's tests mostly check which screen opens next (waiting itself: com.gartetro.yxzj.UiWait). */
final class Ui {

	private Ui() {
	}

	/** The screen the activity (or its fragment) opens next, by class name. */
	static String next(Activity a) throws Exception {
		return UiWait.started(a).getComponent().getClassName();
	}
}
