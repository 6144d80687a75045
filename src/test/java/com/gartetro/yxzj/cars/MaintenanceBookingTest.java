/*
 * Books a maintenance appointment from the pre-order form that a shop screen opens. The form
 * reports each missing field in tv_message rather than in a toast, one field at a time: owner name
 * first, then date. Brand and model come from two popups in turn: choosing a brand replaces the
 * brand popup with a model popup. After submit the form opens the order list, and exactly one new
 * order with status 1001 must exist for account 1.
 */
package com.gartetro.yxzj.cars;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetro.stubserver.Row;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.view.activity.car_maintenance.Maintance_Order_List_Activity;
import com.gartetro.yxzj.view.activity.car_maintenance.Maintance_Pre_Order_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Booking a maintenance appointment at a shop for the service type chosen there. */
public class MaintenanceBookingTest extends LoggedIn {

	@Test
	public void bookingNeedsTheOwnerThenIsSaved() throws Exception {
		// Service type 301 and provider 3 are passed as the extras a shop screen would send.
		Intent open = new Intent().putExtra("service_type_id", "301").putExtra("provider_id", "3");
		Maintance_Pre_Order_Activity form = Robolectric.buildActivity(Maintance_Pre_Order_Activity.class, open).setup().get();
		TextView message = (TextView) form.findViewById(R.id.tv_message);
		form.findViewById(R.id.comm_submit).performClick();
		assertEquals("请输入车主姓名", message.getText().toString());

		EditText name = (EditText) form.findViewById(R.id.et_onwer_name);
		shadowOf(form).setCurrentFocus(name);
		name.setText("张伟");
		((EditText) form.findViewById(R.id.et_onwer_mobile)).setText("13838001234");
		form.findViewById(R.id.ll_car_brand).performClick();
		View brandPopup = UiWait.popup();
		// Waits for six brand rows. Row 4 is then clicked, with the same value for position and
		// id.
		ListView brands = Ui.rows((ListView) brandPopup.findViewById(R.id.data_list), 6);
		brands.performItemClick(brands.getChildAt(4), 4, 4);
		// Picking a brand swaps in a new popup, so the wait is for a popup that is a different
		// view from the brand popup.
		Ui.until(() -> UiWait.popup() != brandPopup);
		ListView models = (ListView) UiWait.popup().findViewById(R.id.data_list);
		Ui.rows(models, 2);
		// The first model row gives the label "大众朗逸" and the saved car_model_id 41.
		models.performItemClick(models.getChildAt(0), 0, 0);
		assertEquals("大众朗逸", ((TextView) form.findViewById(R.id.tv_car_brand)).getText().toString());
		form.findViewById(R.id.comm_submit).performClick();
		assertEquals("请选择日期", message.getText().toString());

		Ui.pickTomorrow(form.findViewById(R.id.ll_date));
		// The picked 10:30 is checked below as the part of order_service_time from index 11 on.
		// That is the time after an eleven-character date-and-space prefix.
		Ui.pickTime(form.findViewById(R.id.ll_time), 10, 30);
		form.findViewById(R.id.comm_submit).performClick();

		assertEquals(Maintance_Order_List_Activity.class.getName(), Ui.started(form).getComponent().getClassName());
		assertEquals("提交预约订单成功", ShadowToast.getTextOfLatestToast());
		// 1001 is the status of a newly booked order. Exactly one row must match account 1 with
		// that status.
		List<Row> orders = server.store().where("maintenance_order", "account_id", "1", "order_status", "1001");
		assertEquals(1, orders.size());
		assertEquals("10:30", orders.get(0).s("order_service_time").substring(11));
		assertEquals("41", orders.get(0).s("car_model_id"));
	}
}
