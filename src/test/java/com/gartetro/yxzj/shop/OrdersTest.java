/*
 * Follows the user's goods orders on the order list screen. Tabs filter the orders by state, while
 * row buttons and detail screens send actions to the server, and the tests then check the stored
 * order status. The helpers read the list through its pull-to-refresh view, where index 0 is a
 * header. So rows are read at i + 1, count subtracts one, and a visible no-data view forces the
 * count to 0. Each test adds order 3, and the second also order 4, on top of the seeded orders
 * before the list screen is built.
 */
package com.gartetro.yxzj.shop;

import static com.gartetro.yxzj.UiWait.started;
import static com.gartetro.yxzj.UiWait.text;
import static com.gartetro.yxzj.UiWait.toast;
import static com.gartetro.yxzj.UiWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.bean.goodorders.Orders;
import com.gartetro.yxzj.view.activity.pay.Pay_Cashier_Activity;
import com.gartetro.yxzj.view.activity.ygw.Order_Confirm_Activity;
import com.gartetro.yxzj.view.activity.ygw.order.Order_All_Activity;
import com.gartetro.yxzj.view.activity.ygw.order.Order_Detail_Delivering_Activity;
import com.gartetro.yxzj.view.activity.ygw.order.Order_Detail_Finished_Activity;
import com.gartetro.yxzj.view.activity.ygw.order.Order_Detail_Waiting_Get_Activity;
import com.gartetro.yxzj.view.activity.ygw.order.Order_Detail_Waiting_Pay_Activity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Goods orders by state, with each row's and each detail screen's action; the stand-in moves the order's state. */
public class OrdersTest extends Shop {

	@Test
	public void listRowsPayCancelConfirmAndBuyAgain() throws Exception {
		TestLogin.login();
		order("3", "1001", 54.0);
		Order_All_Activity orders = Robolectric.buildActivity(Order_All_Activity.class).setup().get();
		// The seeded orders plus order 3 make three rows on the default tab.
		until(() -> count(orders) == 3);
		orders.findViewById(R.id.radio_waiting_pay_order).performClick();
		// Only order 3 is waiting for payment.
		until(() -> count(orders) == 1);
		View row = row(orders, 0);
		assertEquals("待付款", text(row, R.id.tv_orderstatus_name));
		assertEquals("￥54.00", text(row, R.id.tv_order_product_price));
		row.findViewById(R.id.tv_OrderStatus_PendingPayment).performClick();
		Intent pay = started(orders);
		assertEquals(Pay_Cashier_Activity.class.getName(), pay.getComponent().getClassName());
		assertEquals("3", pay.getStringExtra("order_id"));
		// The pay button opens the cashier with the row's id and its 54.0 price.
		assertEquals(54.0, pay.getDoubleExtra("order_pay_price", 0), 0.001);
		row.findViewById(R.id.tv_OrderStatus_Delete).performClick();
		sure();
		until(() -> count(orders) == 0);
		// Cancelling and confirming the popup sets 1006 and empties the tab.
		assertEquals("1006", row("ugo_order", "order_id", "3").s("order_status"));

		orders.findViewById(R.id.radio_wating_get).performClick();
		until(() -> count(orders) == 1);
		row(orders, 0).findViewById(R.id.tv_OrderStatus_StayReceipt).performClick();
		sure();
		// Each poll calls row again, which builds a fresh view from the current adapter data, so
		// the new status shows once the list reloads.
		until(() -> "已完成".equals(text(row(orders, 0), R.id.tv_orderstatus_name)));
		assertEquals("1005", row("ugo_order", "order_id", "1").s("order_status"));
		assertEquals(882, row("account", "account_id", "1").i("integral_value")); // 860 + 22 for the oil
		row(orders, 0).findViewById(R.id.tv_buy_again).performClick();
		Intent again = started(orders);
		assertEquals(Order_Confirm_Activity.class.getName(), again.getComponent().getClassName());
		// Buy again opens the confirm screen with order type 1001.
		assertEquals("1001", again.getStringExtra("order_type"));
	}

	@Test
	public void detailScreensCancelRefundConfirmAndDelete() throws Exception {
		TestLogin.login();
		order("3", "1001", 54.0);
		order("4", "1003", 229.0);
		Order_All_Activity orders = Robolectric.buildActivity(Order_All_Activity.class).setup().get();
		// Four rows: the seeded orders plus orders 3 and 4.
		until(() -> count(orders) == 4);

		Order_Detail_Waiting_Pay_Activity unpaid = detail(orders, "3", Order_Detail_Waiting_Pay_Activity.class);
		unpaid.findViewById(R.id.btn_order_pay).performClick();
		assertEquals(Pay_Cashier_Activity.class.getName(), started(unpaid).getComponent().getClassName());
		unpaid.findViewById(R.id.btn_order_cancle).performClick();
		sure();
		// The cancel finishes the detail screen only after the server answers.
		until(unpaid::isFinishing);
		assertEquals("1006", row("ugo_order", "order_id", "3").s("order_status"));

		Order_Detail_Delivering_Activity delivering = detail(orders, "4", Order_Detail_Delivering_Activity.class);
		delivering.findViewById(R.id.btn_order_return).performClick();
		until(delivering::isFinishing);
		// The refund closes the screen with result code 1 and moves order 4 to 1008.
		assertEquals(1, shadowOf(delivering).getResultCode());
		assertEquals("1008", row("ugo_order", "order_id", "4").s("order_status"));
		// the same screen opened again on the old list row: the stand-in refuses a second refund
		Order_Detail_Delivering_Activity again = detail(orders, "4", Order_Detail_Delivering_Activity.class);
		again.findViewById(R.id.btn_order_return).performClick();
		// The list was not reloaded, so the same row opens the screen again and the repeated
		// refund is turned down.
		toast("申请退款失败");

		Order_Detail_Waiting_Get_Activity shipped = detail(orders, "1", Order_Detail_Waiting_Get_Activity.class);
		shipped.findViewById(R.id.btn_order_get_confirm).performClick();
		sure();
		toast("确认成功!");
		// Confirming receipt on the detail screen sets order 1 to 1005.
		assertEquals("1005", row("ugo_order", "order_id", "1").s("order_status"));

		Order_Detail_Finished_Activity done = detail(orders, "2", Order_Detail_Finished_Activity.class);
		// The finished screen takes its title from an intent extra.
		assertEquals("已完成", done.getIntent().getStringExtra("title"));
		done.findViewById(R.id.btn_order_delete).performClick();
		sure();
		until(done::isFinishing);
		// Deleting a finished order also stores 1006.
		assertEquals("1006", row("ugo_order", "order_id", "2").s("order_status"));
	}

	/** Taps the list row of an order and opens the detail screen it starts, once loaded. */
	private static <T extends android.app.Activity> T detail(Order_All_Activity orders, String id, Class<T> type) throws Exception {
		// Scans the adapter from index 1 and clicks every row whose order id matches.
		// started(orders) then yields the intent that click started, which must name the expected
		// screen type. The screen counts as loaded once its order code starts with YG.
		ListView list = list(orders);
		for (int i = 0; i < count(orders); i++) {
			if (id.equals(((Orders) list.getAdapter().getItem(i + 1)).getOrder_id())) {
				list.performItemClick(null, i + 1, 0);
			}
		}
		Intent intent = started(orders);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T screen = Robolectric.buildActivity(type, intent).setup().get();
		until(() -> text(screen, R.id.tv_order_code).startsWith("YG"));
		assertTrue(text(screen, R.id.tv_order_pay_price_b).startsWith("￥"));
		return screen;
	}

	private static ListView list(Order_All_Activity orders) {
		return ((PullToRefreshListView) orders.findViewById(R.id.pull_refresh_scrollview)).getRefreshableView();
	}

	/** Orders shown (the list has a header row). */
	private static int count(Order_All_Activity orders) {
		ListView l = list(orders);
		// A null adapter or a visible no-data view counts as 0. Otherwise the header is
		// subtracted, so an adapter count of 4 means 3 orders.
		return l.getAdapter() == null || orders.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE ? 0 : l.getAdapter().getCount() - 1;
	}

	private static View row(Order_All_Activity orders, int i) {
		// getView builds a new row view at i + 1 on each call, skipping the header.
		return list(orders).getAdapter().getView(i + 1, null, list(orders));
	}
}
