/*
 * Opens the reserve and buy-now screens for cars in the server's store, follows the buy button to
 * the cashier, then checks the order the server created. Each order is found by the order_id the
 * cashier intent carries. Car 3 can't be bought at once, so it is checked by counting its orders
 * instead.
 */
package com.gartetro.yxzj.cars;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetro.stubserver.Row;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.view.activity.buy_car.Prompt_Car_Buy_Activity;
import com.gartetro.yxzj.view.activity.buy_car.YuDingActivity;
import com.gartetro.yxzj.view.activity.pay.Pay_Cashier_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Reserving a car (order type 1002) or buying one in stock (1001): the margin goes to the cashier as order type 1001. */
public class BuyCarTest extends LoggedIn {

	@Test
	public void reserveACarThenPayItsMargin() throws Exception {
		YuDingActivity reserve = Robolectric.buildActivity(YuDingActivity.class, new Intent().putExtra("car_id", "4")).setup().get();
		// The ListView is kept as steps for the count at the end.
		ListView steps = Ui.rows((ListView) reserve.findViewById(R.id.data_list), 6);
		assertEquals("￥20000.00", ((TextView) reserve.findViewById(R.id.tv_price)).getText().toString());
		reserve.findViewById(R.id.btn_buy_sure).performClick();
		Intent cashier = Ui.started(reserve);
		assertEquals(Pay_Cashier_Activity.class.getName(), cashier.getComponent().getClassName());
		assertEquals("1001", cashier.getStringExtra("order_type"));
		// The cashier is asked for the 20000 margin, not the 468000 price stored on the order.
		assertEquals(20000.0, cashier.getDoubleExtra("order_pay_price", 0), 0);
		Row order = server.store().find("buy_car_order", "order_id", cashier.getStringExtra("order_id"));
		assertEquals("1002", order.s("order_type"));
		assertEquals(468000.0, order.d("order_price"), 0);
		// The step list still holds six rows after the cashier is started.
		assertEquals(6, steps.getAdapter().getCount());
	}

	@Test
	public void onlyCarsInStockAreBoughtAtOnce() throws Exception {
		Prompt_Car_Buy_Activity none = Robolectric.buildActivity(Prompt_Car_Buy_Activity.class, new Intent().putExtra("car_id", "3")).setup().get();
		// The refusal shows as a toast as soon as the screen loads, before any click.
		Ui.until(() -> "该车型暂不支持现车购买".equals(ShadowToast.getTextOfLatestToast()));
		none.findViewById(R.id.btn_buy_sure).performClick();
		// shownToastCount counts every toast in the test, so 2 means the click added exactly one
		// toast to the one shown at load.
		Ui.until(() -> ShadowToast.shownToastCount() == 2);
		assertEquals(0, server.store().count("buy_car_order", "car_id", "3"));

		Prompt_Car_Buy_Activity buy = Robolectric.buildActivity(Prompt_Car_Buy_Activity.class, new Intent().putExtra("car_id", "2")).setup().get();
		TextView margin = (TextView) buy.findViewById(R.id.tv_price_b);
		// The margin label fills in only after car 2 has loaded.
		Ui.until(() -> margin.getText().length() > 0);
		assertEquals("￥3000.00", margin.getText().toString());
		buy.findViewById(R.id.btn_buy_sure).performClick();
		Intent cashier = Ui.started(buy);
		assertEquals(3000.0, cashier.getDoubleExtra("order_pay_price", 0), 0);
		assertEquals("1001", server.store().find("buy_car_order", "order_id", cashier.getStringExtra("order_id")).s("order_type"));
	}
}
