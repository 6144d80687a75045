package com.gartetro.yxzj.cars;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.gartetro.stubserver.Row;
import com.gartetro.stubserver.StubServer;
import com.gartetro.yxzj.Backend;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.view.activity.car_maintenance.Maintance_Order_List_Activity;
import com.gartetro.yxzj.view.activity.car_maintenance.Maintance_Pre_Order_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

/** Booking a maintenance appointment at a shop for the service type chosen there. */
@RunWith(RobolectricTestRunner.class)
public class MaintenanceBookingTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = Backend.start();
		TestLogin.login();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void bookingNeedsTheOwnerThenIsSaved() throws Exception {
		Intent open = new Intent().putExtra("service_type_id", "301").putExtra("provider_id", "3");
		Maintance_Pre_Order_Activity form = Robolectric.buildActivity(Maintance_Pre_Order_Activity.class, open).setup().get();
		TextView message = (TextView) form.findViewById(R.id.tv_message);
		form.findViewById(R.id.comm_submit).performClick();
		assertEquals("请输入车主姓名", message.getText().toString());

		EditText name = (EditText) form.findViewById(R.id.et_onwer_name);
		name.requestFocus();
		name.setText("张伟");
		form.findViewById(R.id.ll_car_brand).performClick();
		ListView brands = (ListView) Ui.popup().findViewById(R.id.data_list);
		Ui.rows(brands, 6);
		brands.performItemClick(brands.getChildAt(4), 4, 4);
		ListView models = (ListView) Ui.popup().findViewById(R.id.data_list);
		Ui.rows(models, 2);
		models.performItemClick(models.getChildAt(0), 0, 0);
		assertEquals("大众朗逸", ((TextView) form.findViewById(R.id.tv_car_brand)).getText().toString());
		form.findViewById(R.id.comm_submit).performClick();
		assertEquals("请选择日期", message.getText().toString());

		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, 1);
		form.findViewById(R.id.ll_date).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) Ui.find(dialog.getWindow().getDecorView(), DatePicker.class)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		form.findViewById(R.id.ll_time).performClick();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		TimePicker time = (TimePicker) Ui.find(dialog.getWindow().getDecorView(), TimePicker.class);
		time.setHour(10);
		time.setMinute(30);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		form.findViewById(R.id.comm_submit).performClick();

		assertEquals(Maintance_Order_List_Activity.class.getName(), Ui.started(form).getComponent().getClassName());
		assertEquals("提交预约订单成功", ShadowToast.getTextOfLatestToast());
		List<Row> orders = server.store().where("maintenance_order", "account_id", "1", "order_status", "1001");
		assertEquals(1, orders.size());
		assertEquals("10:30", orders.get(0).s("order_service_time").substring(11));
		assertEquals("41", orders.get(0).s("car_model_id"));
	}
}
