package com.gartetro.yxzj.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** View helpers of the chat tests (waiting for the app's background tasks: com.gartetro.yxzj.UiWait). */
final class Wait {

	private Wait() {
	}

	/** Lays a list out on a phone-sized area, so that its rows exist as child views for item clicks. */
	static void layout(View v) {
		v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 1080, 1920);
	}

	/** The first view showing exactly this text, or null. */
	static View find(View v, String shown) {
		if (v instanceof TextView && shown.equals(((TextView) v).getText().toString())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), shown);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
