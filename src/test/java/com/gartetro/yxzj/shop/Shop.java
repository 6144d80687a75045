package com.gartetro.yxzj.shop;

import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import com.gartetro.stubserver.Row;
import com.gartetro.stubserver.StubServer;
import com.gartetro.yxzj.Backend;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.bean.goodorders.Order_Details;
import com.gartetro.yxzj.projectconfig.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Shared by the shop and cashier tests: the backend stand-in per test, and their own small helpers (waiting: com.gartetro.yxzj.UiWait). */
@RunWith(RobolectricTestRunner.class)
public abstract class Shop {

	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		server = Backend.start();
		AppConfig.getInstance().clearUserInfo();
		// the app sends ANDROID_ID as device_id (calls without account_id rely on it); Robolectric's device has none
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "6b2f0a9c4d81e357");
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** The text of the latest popup (DialogPopupWindow and the like), or "" before any. */
	static String popup() {
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return p == null ? "" : UiWait.shown(p.getContentView());
	}

	/** Taps OK on the latest popup. */
	static void sure() {
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure).performClick();
	}

	/** Drags a pull-to-refresh view by dy pixels (negative = pull up from its end) and lets go. */
	static void pull(View v, int dy) {
		if (dy < 0) {
			UiWait.toEnd(v);
		}
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
		for (int i = 1; i <= 4; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, 10, 300 + dy * i / 4, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 5, MotionEvent.ACTION_UP, 10, 300 + dy, 0));
	}

	/** A product_info_list extra of one line, as the goods screens build it. */
	static ArrayList<Order_Details> lines(String productId, int count) {
		Order_Details d = new Order_Details();
		d.setProduct_id(productId);
		d.setProduct_count(count);
		ArrayList<Order_Details> list = new ArrayList<>();
		list.add(d);
		return list;
	}

	/** A goods order of user 1 in the stand-in: seed order 1 under a new id, state and price. */
	Row order(String id, String status, double pay) {
		Row o = new Row();
		o.putAll(row("ugo_order", "order_id", "1"));
		o.with("order_id", id).with("order_status", status).with("order_pay_price", pay).with("order_time", "2016-03-20 10:00:00");
		return server.store().insert("ugo_order", o);
	}

	Row row(String table, Object... keyValues) {
		return server.store().find(table, keyValues);
	}
}
