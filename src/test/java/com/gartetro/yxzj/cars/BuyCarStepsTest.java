/*
 * Follows one buy-car order through its list, its detail, its confirm-configuration step and its
 * sign-contract step, down to the cashier. Each screen is built from the intent the previous one
 * started. The confirm step's result is handed to the detail screen by hand so that it shows the
 * next stage. The amount the confirm step writes to the order's last log is the same amount the
 * cashier is asked for.
 */
package com.gartetro.yxzj.cars;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetro.stubserver.Row;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.view.activity.buy_car.Buy_CarOrder_List_Activity;
import com.gartetro.yxzj.view.activity.buy_car.Buy_Car_Order_Detail_Activity;
import com.gartetro.yxzj.view.activity.buy_car.Buy_Car_Order_Log_Config_Detail_Activity;
import com.gartetro.yxzj.view.activity.buy_car.Buy_Car_Order_Log_Sign_Contact_Detail_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A buy-car order's steps: the dealer found a car, the buyer confirms it, and the down payment goes to the cashier. */
public class BuyCarStepsTest extends LoggedIn {

	@Test
	public void confirmingTheFoundCarAsksForTheDownPayment() throws Exception {
		Buy_CarOrder_List_Activity orders = Robolectric.buildActivity(Buy_CarOrder_List_Activity.class).setup().get();
		// The order row, and with it tv_order_code, exists only once the list has loaded.
		Ui.until(() -> orders.findViewById(R.id.tv_order_code) != null);
		assertEquals("配置确认", ((TextView) orders.findViewById(R.id.tv_order_status)).getText().toString());
		orders.findViewById(R.id.iv_edit_car).performClick();
		Intent open = Ui.started(orders);
		Buy_Car_Order_Detail_Activity detail = Robolectric.buildActivity(Buy_Car_Order_Detail_Activity.class, open).setup().get();
		ListView stages = Ui.rows((ListView) detail.findViewById(R.id.data_list), 2);
		// The ￥5000.00 already paid is the margin that the down payment below subtracts.
		assertEquals("￥5000.00", ((TextView) detail.findViewById(R.id.tv_payed_price)).getText().toString());

		// The stage's position is passed as its id as well.
		stages.performItemClick(stages.getChildAt(1), 1, 1);
		Intent step = Ui.started(detail);
		assertEquals("100203", step.getStringExtra("order_log_status"));
		Buy_Car_Order_Log_Config_Detail_Activity config = Robolectric.buildActivity(Buy_Car_Order_Log_Config_Detail_Activity.class, step).setup().get();
		Ui.rows((ListView) config.findViewById(R.id.data_list), 2);
		// The confirm bar is visible for the step the order is at.
		assertEquals(View.VISIBLE, config.findViewById(R.id.ll_status_confirm).getVisibility());
		config.findViewById(R.id.btn_confirm).performClick();
		Ui.until(config::isFinishing);
		assertEquals("保存成功!", ShadowToast.getTextOfLatestToast());
		// logs is read after the confirm, so its last entry is the one the confirm wrote.
		List<Object> logs = server.store().find("buy_car_order", "order_id", "1").list("logs");
		// 首付 30%：225900 × 0.3 − 5000 保证金
		assertEquals(62770.0, ((Row) logs.get(logs.size() - 1)).d("order_log_need_pay"), 0);

		// Hands the confirm step's result, code 1, back to the detail screen; after that its list
		// has three stages, with the contract step at position 2.
		shadowOf(detail).receiveResult(step, 1, null);
		Ui.rows(stages, 3);
		stages.performItemClick(stages.getChildAt(2), 2, 2);
		Buy_Car_Order_Log_Sign_Contact_Detail_Activity sign = Robolectric.buildActivity(Buy_Car_Order_Log_Sign_Contact_Detail_Activity.class, Ui.started(detail)).setup().get();
		Ui.rows((ListView) sign.findViewById(R.id.data_list), 2);
		sign.findViewById(R.id.btn_pay).performClick();
		Intent cashier = Ui.started(sign);
		assertEquals("1001", cashier.getStringExtra("order_type"));
		// The same figure the confirm step wrote to the last log, so the cashier charges the down
		// payment net of the margin.
		assertEquals(62770.0, cashier.getDoubleExtra("order_pay_price", 0), 0);
	}
}
