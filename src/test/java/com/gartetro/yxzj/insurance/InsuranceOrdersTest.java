/*
 * Drives the insurance order list, an order's detail screen and the hand-off to the cashier
 * against the stub server. Each test logs in and places a fresh unpaid order through the business
 * layer, so the list holds it beside a finished seed order. Screens are then opened from the
 * intent the previous screen started. Results are checked both on screen and in the stub server's
 * insurance_order rows.
 */
package com.gartetro.yxzj.insurance;

import static com.gartetro.yxzj.UiWait.popup;
import static com.gartetro.yxzj.UiWait.started;
import static com.gartetro.yxzj.UiWait.text;
import static com.gartetro.yxzj.UiWait.toast;
import static com.gartetro.yxzj.UiWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.gartetro.stubserver.Row;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;
import com.gartetro.yxzj.view.activity.insurance.InsuOrderDesc;
import com.gartetro.yxzj.view.activity.insurerans_order.InsuranceOrder_List_Activity;
import com.gartetro.yxzj.view.activity.pay.Insurance_Pay_Cashier_Activity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;

/** My insurance orders, an order's detail, deleting one, and paying one from the list. */
public class InsuranceOrdersTest extends Insu {

	/** Places 张伟's 基本险 order for his 朗逸 the way InsuranceOrderActivity does (no coupon, monthly rebate). */
	private static String place() {
		// Six cover choices, one per option; the detail screen later lists exactly six cover rows
		// built from them.
		String covers = "[{\"option_id\":\"1\",\"option_value_id\":\"11\"},{\"option_id\":\"2\",\"option_value_id\":\"21\"},"
				+ "{\"option_id\":\"3\",\"option_value_id\":\"34\"},{\"option_id\":\"4\",\"option_value_id\":\"41\"},"
				+ "{\"option_id\":\"8\",\"option_value_id\":\"81\"},{\"option_id\":\"9\",\"option_value_id\":\"91\"}]";
		// Goes straight to the business layer and skips the screens. The returned Bundle carries
		// the reply as a serializable HashMap under "map", and its "order_id" is the new order's
		// id, which the tests then match against intent extras and store rows.
		Bundle placed = InsuranceBusiness.getInstance().commitOrder("1", "1", "1", 0, "", "1", "", "", covers,
				"778080A9-8AF2-470A-BE4C-A611012F21AC");
		return (String) ((HashMap<?, ?>) placed.getSerializable("map")).get("order_id");
	}

	/**
	 * The order list sits inside a pull-to-refresh wrapper, so adapter counts and rows come from
	 * the inner ListView it wraps.
	 */
	private static ListView list(InsuranceOrder_List_Activity orders) {
		return ((PullToRefreshListView) orders.findViewById(R.id.pull_refresh_scrollview)).getRefreshableView();
	}

	@Test
	public void myOrdersAnOrdersDetailAndDeletingIt() throws Exception {
		TestLogin.login();
		String id = place();
		InsuranceOrder_List_Activity orders = Robolectric.buildActivity(InsuranceOrder_List_Activity.class).setup().get();
		ListView list = list(orders);
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3); // a header row and 2 orders
		// Position 1 is the order just placed, shown above the finished seed order at position 2.
		// Its 4516.36 is the quote total without a coupon, the same figure worked out in
		// QuoteOrderTest.
		View placed = item(list, 1);
		assertEquals("待支付", text(placed, R.id.item_insuranceorder_orderstatus));
		assertEquals("4516.36", text(placed, R.id.insu_order_price));
		assertEquals("A8K2M6", text(placed, R.id.insu_order_car_num));
		assertEquals("已完成", text(item(list, 2), R.id.item_insuranceorder_orderstatus));

		// The click hands position 1 to the list's listener, which starts the detail screen with
		// the order id as an extra.
		list.performItemClick(placed, 1, 1);
		Intent open = started(orders);
		assertEquals(id, open.getStringExtra("order_id"));
		InsuOrderDesc detail = open(open, InsuOrderDesc.class);
		until(() -> "待支付".equals(text(detail, R.id.order_status_name)));
		assertEquals("￥4516.36", text(detail, R.id.tv_order_pay_price));
		assertEquals("￥1370.00", text(detail, R.id.order_jqx));
		assertEquals("豫A8K2M6", text(detail, R.id.car_num));
		assertEquals("按月返利", text(detail, R.id.tv_insurance_rebate));
		// Six cover rows, one for each entry in the covers string that place() sends.
		assertEquals(6, count(detail, R.id.insurance_item_listview));

		// Deleting first asks for confirmation in a popup. Confirming closes the detail screen
		// with result code 1, and in the stub server it flags the order deleted and sets its
		// status to 1004.
		detail.findViewById(R.id.tv_cancle_order).performClick();
		popup().findViewById(R.id.tv_sure).performClick();
		until(detail::isFinishing);
		assertEquals(1, shadowOf(detail).getResultCode());
		Row deleted = row("insurance_order", "order_id", id);
		assertEquals(1, deleted.i("deleted"));
		assertEquals("1004", deleted.s("order_status"));
		// Robolectric does not deliver the detail screen's result to the list by itself, so it is
		// handed over here. With code 1 the list reloads and drops to the header plus the one
		// remaining order.
		shadowOf(orders).receiveResult(open, 1, null);
		until(() -> list.getAdapter().getCount() == 2);
	}

	@Test
	public void payingFromTheListChecksForAnUnexpiredPolicy() throws Exception {
		TestLogin.login();
		String id = place();
		InsuranceOrder_List_Activity orders = Robolectric.buildActivity(InsuranceOrder_List_Activity.class).setup().get();
		ListView list = list(orders);
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		// Paying starts from the row's status area, not from a click on the whole row.
		item(list, 1).findViewById(R.id.insu_order_status_rl).performClick();
		Intent cashier = started(orders);
		assertEquals(Insurance_Pay_Cashier_Activity.class.getName(), cashier.getComponent().getClassName());
		assertEquals(id, cashier.getStringExtra("order_id"));
		// is_rebate is true because place() submits this order with a monthly rebate.
		assertTrue(cashier.getBooleanExtra("is_rebate", false));

		// the car's earlier policy now runs for half a year more
		row("insurance_order", "order_id", "1").put("policy_end_date", java.time.LocalDate.now().plusMonths(6).toString());
		// The same click now meets the stub server's check, which finds the seed order's policy
		// still running and refuses with a toast.
		item(list, 1).findViewById(R.id.insu_order_status_rl).performClick();
		toast("存在未到期的保险订单,该订单无法支付");
	}
}
