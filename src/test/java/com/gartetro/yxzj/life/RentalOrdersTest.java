/*
 * Drives the rental order list and an order's detail screen against a stub server whose account
 * starts with three orders. The test confirms a return from the list and sends the unpaid order to
 * the cashier. It then cancels that order from the detail screen. The still-open list must drop
 * the cancelled row in response to a broadcast. Finally the list is torn down through its
 * controller to check that no receiver for that broadcast remains.
 */
package com.gartetro.yxzj.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartetro.stubserver.StubServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gartetro.yxzj.Backend;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.view.activity.life_house.Life_House_Order_Activity;
import com.gartetro.yxzj.view.activity.life_house.Life_House_Order_Detail_Activity;
import com.gartetro.yxzj.view.activity.pay.Pay_Cashier_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** My rental orders (from My_Order_Activity) and an order's detail: pay, confirm the return, cancel. */
@RunWith(RobolectricTestRunner.class)
public class RentalOrdersTest {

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
	 * Child 0 of the refreshable ListView is the pull-to-refresh header, so data row i sits at
	 * child i + 1. Rows are populated anew on each call.
	 */
	private static View row(ListView list, int i) {
		shadowOf(list).populateItems();
		return list.getChildAt(i + 1); // 下拉刷新列表的头
	}

	@Test
	public void ordersAreReturnedPaidAndCancelled() throws Exception {
		// The controller is kept, not just the activity, so the test can later pause, stop and
		// destroy the list.
		ActivityController<Life_House_Order_Activity> screen = Robolectric.buildActivity(Life_House_Order_Activity.class).setup();
		Life_House_Order_Activity orders = screen.get();
		ListView list = ((PullToRefreshListView) orders.findViewById(R.id.listview)).getRefreshableView();
		// The test waits for all three orders to load, though the later checks touch only
		// positions 0 and 1.
		UiWait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		// 新的在前：待付款的帐篷，待退还的冰箱
		assertTrue(UiWait.text(row(list, 0)).contains("待付款"));
		// Only the unpaid order shows a pay button, and the order waiting for return hides it.
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.pay_order).getVisibility());
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.pay_order).getVisibility());
		// Confirming the return of order 1 refunds its 500 deposit and sets the server status to
		// 1005. The row is relabelled in the same list, without rebuilding the activity.
		row(list, 1).findViewById(R.id.ensure_back).performClick();
		UiWait.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("已确认归还，押金500.00元将原路退回", ShadowToast.getTextOfLatestToast());
		assertEquals("1005", server.store().find("life_order", "order_id", "1").s("order_status"));
		assertTrue(UiWait.text(row(list, 1)).contains("已完成"));

		// 付款：带金额去收银台
		row(list, 0).findViewById(R.id.pay_order).performClick();
		Intent pay = UiWait.started(orders);
		assertEquals(Pay_Cashier_Activity.class.getName(), pay.getComponent().getClassName());
		assertEquals("1008", pay.getStringExtra("order_type"));
		// The amount is 2 days × 20 rent + 300 deposit = 340.
		assertEquals(340.0, pay.getDoubleExtra("order_pay_price", 0), 0.001);

		// 详情里取消
		row(list, 0).findViewById(R.id.item_ll).performClick();
		Intent detailIntent = UiWait.started(orders);
		// The unpaid row opens its detail with order_id 2.
		assertEquals("2", detailIntent.getStringExtra("order_id"));
		Life_House_Order_Detail_Activity detail = Robolectric.buildActivity(Life_House_Order_Detail_Activity.class, detailIntent).setup().get();
		TextView status = (TextView) detail.findViewById(R.id.order_status_name);
		UiWait.until(() -> status.length() > 0);
		assertEquals("待付款", status.getText().toString());
		assertEquals("￥340.00", ((TextView) detail.findViewById(R.id.order_price)).getText().toString());
		assertEquals("2天", ((TextView) detail.findViewById(R.id.tv_differ_day)).getText().toString());
		// Cancelling first asks in a popup, and only tv_sure on that popup goes ahead.
		detail.findViewById(R.id.cancel_order).performClick();
		PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ask.getContentView().findViewById(R.id.tv_sure).performClick();
		// The detail finishes itself after cancelling, and the toast and server state are checked
		// once it does.
		UiWait.until(detail::isFinishing);
		assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
		assertEquals("1006", server.store().find("life_order", "order_id", "2").s("order_status"));
		// Cancelling returns the reserved piece, so product 1's stock reads 7 afterwards.
		assertEquals(7, server.store().find("life_product", "product_id", "1").i("stock"));
		// 列表收到广播，去掉这一行
		UiWait.until(() -> list.getAdapter().getCount() == 2);
		// 离开列表后不再收这条广播
		screen.pause().stop().destroy();
		// ORDER_RECORD is the action the list listens on. An empty receiver list after destroy
		// shows the registration ended with the activity.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("ORDER_RECORD")).isEmpty());
	}
}
