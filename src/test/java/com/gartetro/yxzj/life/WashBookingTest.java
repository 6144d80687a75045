/*
 * Drives wash booking end to end under Robolectric against a stub server started for each test. It
 * opens the shop detail for provider 4, switches service tabs, books the first row, then builds
 * the confirm screen twice from the same booking intent. The first confirmation spends a free
 * wash. The second flips the free toggle, goes to the cashier and pays with reward points. Every
 * screen loads asynchronously, so each step polls with UiWait.until, and the server store is read
 * after each action to check what was recorded.
 */
package com.gartetro.yxzj.life;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetro.stubserver.Row;
import com.gartetro.stubserver.StubServer;
import com.gartetro.yxzj.Backend;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.view.activity.pay.Pay_Cashier_Activity;
import com.gartetro.yxzj.view.activity.wash_car.ConfirmOrderActivity;
import com.gartetro.yxzj.view.activity.wash_car.WashOrderListActivity;
import com.gartetro.yxzj.view.activity.wash_car.Wash_Shop_Detail_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** W3–W4: choose a wash service in a shop (from the map's shop popup) and book it, free or paid at the cashier. */
@RunWith(RobolectricTestRunner.class)
public class WashBookingTest {

	/**
	 * Started in setUp before Ui.login runs, so the login goes to this server. Stopped in
	 * tearDown, so each test gets fresh seed data.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = Backend.start();
		Ui.login(TestLogin.USER);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Reads the current text of a view by id. Throws ClassCastException if the id is not a
	 * TextView.
	 */
	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Each call builds a new confirm activity from the given intent, so both confirmations in the
	 * test start from the same booking. The wait ends once the service price is non-empty, which
	 * is taken as the load having finished.
	 */
	private static ConfirmOrderActivity confirm(Intent i) throws Exception {
		ConfirmOrderActivity c = Robolectric.buildActivity(ConfirmOrderActivity.class, i).setup().get();
		UiWait.until(() -> text(c, R.id.tv_service_price).length() > 0);
		return c;
	}

	@Test
	public void freeWashUsesAFreeCountAndAPaidOneIsPaidWithPoints() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), Wash_Shop_Detail_Activity.class).putExtra("provider_id", "4")
				.putExtra("stop_location_ondestroy", false);
		Wash_Shop_Detail_Activity shop = Robolectric.buildActivity(Wash_Shop_Detail_Activity.class, i).setup().get();
		ListView services = (ListView) shop.findViewById(R.id.data_list);
		// Waits for both the adapter and the free-count banner. The seed user starts with 3 free
		// washes, and the same 3 appears on the confirm screen below.
		UiWait.until(() -> services.getAdapter() != null && "您还有3次免费外观清洗".equals(text(shop, R.id.tv_free_count)));
		// Robolectric does not lay out a ListView by itself. populateItems creates the child rows
		// so getChildAt can read them.
		shadowOf(services).populateItems();
		assertEquals("标准洗车（五座轿车）", ((TextView) services.getChildAt(0).findViewById(R.id.tv_service_name)).getText().toString());
		assertEquals("￥45.00", ((TextView) services.getChildAt(1).findViewById(R.id.tv_service_price)).getText().toString());
		// 内饰清洗
		shop.findViewById(R.id.f_b).dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		// After the f_b tab tap the adapter's data changes when the request returns. populateItems
		// is re-run inside the wait so the children are not stale rows from the previous tab.
		UiWait.until(() -> { shadowOf(services).populateItems(); return UiWait.text(services).contains("真皮座椅护理"); });
		shop.findViewById(R.id.f_a).dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		// Back on the f_a tab, row 0 is the service that gets booked.
		UiWait.until(() -> { shadowOf(services).populateItems(); return UiWait.text(services).contains("精致洗车（SUV）"); });
		services.getChildAt(0).findViewById(R.id.btn_buy).performClick();
		// The booking intent carries service id 401 and type 1001, and is reused for both
		// confirmations.
		Intent book = UiWait.started(shop);
		assertEquals("401", book.getStringExtra("service_id"));
		assertEquals("1001", book.getStringExtra("service_type"));

		// 免费洗车：用掉一次免费次数，直接预约成功
		ConfirmOrderActivity free = confirm(book);
		// Shows 3 before saving. Saving drops the car row's last_free_count from 3 to 2, checked
		// below.
		assertEquals("(剩3次免费)", text(free, R.id.tv_last_free_count));
		assertEquals("￥0.00", text(free, R.id.tv_total_price));
		assertEquals("豫A8K2M6", text(free, R.id.tv_car_number));
		free.findViewById(R.id.btn_save_order).performClick();
		Intent list = UiWait.started(free);
		assertEquals(WashOrderListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals(2, server.store().find("account_car", "car_id", "1").i("last_free_count"));
		assertEquals(1, server.store().count("wash_order", "account_id", "1", "order_status", "1003"));

		// 不用免费：到收银台用奖励点付28元
		ConfirmOrderActivity paid = confirm(book);
		// The toggle turns the free wash off, so the total goes from ￥0.00 to the service price
		// ￥28.00.
		paid.findViewById(R.id.iv_is_free_wash).performClick();
		assertEquals("￥28.00", text(paid, R.id.tv_total_price));
		paid.findViewById(R.id.btn_save_order).performClick();
		Intent pay = UiWait.started(paid);
		assertEquals(Pay_Cashier_Activity.class.getName(), pay.getComponent().getClassName());
		assertEquals("1014", pay.getStringExtra("order_type"));
		assertEquals(28.0, pay.getDoubleExtra("order_pay_price", 0), 0.001);
		// The Row is read again after paying and is expected to show 1003. The test therefore
		// relies on the store changing this row in place.
		Row order = server.store().find("wash_order", "order_id", pay.getStringExtra("order_id"));
		assertEquals("1001", order.s("order_status"));
		Pay_Cashier_Activity cashier = Robolectric.buildActivity(Pay_Cashier_Activity.class, pay).setup().get();
		// Waits for the reward-point balance to load before choosing that payment option.
		UiWait.until(() -> text(cashier, R.id.tv_rebate_value).startsWith("可用奖励点"));
		cashier.findViewById(R.id.ll_chexian_fanli_pay).performClick();
		cashier.findViewById(R.id.btn_sure_pay).performClick();
		// Success is reported in a popup window, not a toast, so the wait polls the latest popup's
		// text.
		UiWait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
				&& UiWait.text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).contains("支付成功"));
		assertEquals("1003", order.s("order_status"));
		assertEquals(6, order.s("order_captcha").length());
		// Still 2: paying at the cashier does not spend a free wash.
		assertEquals(2, server.store().find("account_car", "car_id", "1").i("last_free_count"));
	}
}
