/*
 * Follows a quoted maintenance order from the order list through its detail screen to the cashier.
 * The list row's tap passes order_status 1003 to the detail screen. That screen loads prices and
 * applies a coupon by itself, then takes a coupon picked on the coupon screen. Results between the
 * separately built activities are passed back by hand with receiveResult. Confirming moves the
 * order to status 1004, marks coupon record 2 used, and starts the cashier with order type 1002
 * and the discounted price.
 */
package com.gartetro.yxzj.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.view.activity.car_maintenance.Maintance_Coupon_Activity;
import com.gartetro.yxzj.view.activity.car_maintenance.Maintance_Order_Detail_Activity;
import com.gartetro.yxzj.view.activity.car_maintenance.Maintance_Order_List_Activity;
import com.gartetro.yxzj.view.activity.pay.Pay_Cashier_Activity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** My maintenance orders; a quoted order is confirmed with a coupon and goes to the cashier as order type 1002. */
public class MaintenanceOrderTest extends LoggedIn {

	@Test
	public void quotedOrderTakesACouponThenGoesToTheCashier() throws Exception {
		Maintance_Order_List_Activity orders = Robolectric.buildActivity(Maintance_Order_List_Activity.class).setup().get();
		// Ui.rows counts headers, so three rows means child 1 is the first order.
		ListView list = Ui.rows(((PullToRefreshListView) orders.findViewById(R.id.pull_refresh_scrollview)).getRefreshableView(), 3);
		assertEquals("待确认", ((TextView) list.getChildAt(1).findViewById(R.id.tv_orderstatus_name)).getText().toString());
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent open = Ui.started(orders);
		// Status 1003 is the one the list shows as 待确认.
		assertEquals("1003", open.getStringExtra("order_status"));

		Maintance_Order_Detail_Activity detail = Robolectric.buildActivity(Maintance_Order_Detail_Activity.class, open).setup().get();
		TextView pay = (TextView) detail.findViewById(R.id.tv_price_b);
		// The pay price is filled only after the detail load returns. Its text being non-empty
		// marks the screen as ready.
		Ui.until(() -> pay.getText().length() > 0);
		// 门店价 436，平台价 414.20，自动带出 50 元维保券
		assertEquals("￥436.00", ((TextView) detail.findViewById(R.id.tv_total_price)).getText().toString());
		// 414.20 platform price minus the 50 yuan coupon gives 364.20.
		assertEquals("￥364.20", pay.getText().toString());
		detail.findViewById(R.id.rl_coupon).performClick();
		Intent pick = Ui.started(detail);
		Maintance_Coupon_Activity coupons = Robolectric.buildActivity(Maintance_Coupon_Activity.class, pick).setup().get();
		PullToRefreshListView couponList = (PullToRefreshListView) coupons.findViewById(R.id.pull_refresh_scrollview);
		ListView usable = Ui.rows(couponList.getRefreshableView(), 2);
		// pulling up loads the whole list again, without repeating a coupon
		Ui.pullUp(couponList);
		// During loading the list stays scrolled. It returns to scrollY 0 once the load ends. The
		// count still being 2 then shows no coupon was added twice.
		assertNotEquals(0, couponList.getScrollY());
		Ui.until(() -> couponList.getScrollY() == 0);
		assertEquals(2, usable.getAdapter().getCount());
		usable.performItemClick(usable.getChildAt(1), 1, 1);
		// The coupon screen's result code and intent are copied into the detail screen, as the
		// framework would do for a real activity result.
		shadowOf(detail).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
		assertEquals("您使用了50.00元优惠券", ((TextView) detail.findViewById(R.id.tv_coupon_value)).getText().toString());

		detail.findViewById(R.id.btn_buy_sure).performClick();
		Intent cashier = Ui.started(detail);
		assertEquals(Pay_Cashier_Activity.class.getName(), cashier.getComponent().getClassName());
		assertEquals("1002", cashier.getStringExtra("order_type"));
		// The tolerance of 0.001 absorbs floating-point error in 364.2 passed as a double extra.
		assertEquals(364.2, cashier.getDoubleExtra("order_pay_price", 0), 0.001);
		// Confirming moves order 1 from 1003 to 1004 and sets is_used on coupon record 2.
		assertEquals("1004", server.store().find("maintenance_order", "order_id", "1").s("order_status"));
		assertEquals(1, server.store().find("account_coupon", "record_id", "2").i("is_used"));
		// 已确认的订单不能再改
		detail.findViewById(R.id.btn_buy_sure).performClick();
		// A second tap on the confirmed order goes straight to the cashier again.
		assertEquals(Pay_Cashier_Activity.class.getName(), Ui.started(detail).getComponent().getClassName());
	}
}
