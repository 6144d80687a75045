/*
 * Walks a rental order from the confirmation screen to payment against a stub server. The
 * confirmation is built with a one-item product list and recalculates its total when the day count
 * changes. It refuses to submit without a pickup point or a phone number. The pickup screen is
 * built separately, so its activity result is handed back by hand. Submitting creates the order
 * row and starts the cashier with its id, type and price. Paying with rebate points, after a point
 * row is inserted, changes the row's status.
 */
package com.gartetro.yxzj.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetro.stubserver.Row;
import com.gartetro.stubserver.StubServer;
import com.gartetro.yxzj.Backend;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.bean.life_house.Life_House_Order_Product_Info;
import com.gartetro.yxzj.view.activity.life_house.Life_House_Order_Confirm_Activity;
import com.gartetro.yxzj.view.activity.life_house.Life_House_Provider_Activity;
import com.gartetro.yxzj.view.activity.pay.Pay_Cashier_Activity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Place a rental order ("立即租借" on a detail), pick the pickup point, and go to the cashier. */
@RunWith(RobolectricTestRunner.class)
public class RentalOrderTest {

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

	@Test
	public void orderIsPricedByDaysAndOpensTheCashier() throws Exception {
		// The confirmation takes the same product_info_list extra the cart passes, here holding
		// one tent with quantity 1.
		ArrayList<Life_House_Order_Product_Info> wanted = new ArrayList<>();
		Life_House_Order_Product_Info tent = new Life_House_Order_Product_Info();
		tent.setProduct_id("1");
		tent.setProduct_count(1);
		wanted.add(tent);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), Life_House_Order_Confirm_Activity.class).putExtra("product_info_list", wanted);
		Life_House_Order_Confirm_Activity confirm = Robolectric.buildActivity(Life_House_Order_Confirm_Activity.class, i).setup().get();
		TextView total = (TextView) confirm.findViewById(R.id.order_price);
		// At the starting single day the total is 20 rent + 300 deposit = 320.
		UiWait.until(() -> "￥320.00".equals(total.getText().toString()));
		assertEquals("共1件商品", ((TextView) confirm.findViewById(R.id.good_count)).getText().toString());
		// 租3天：租金20×3 + 押金300
		((EditText) confirm.findViewById(R.id.tv_differ_day)).setText("3");
		// Changing the day count re-prices the order: 20 × 3 + 300 = 360, with the rent part of 60
		// shown on its own.
		UiWait.until(() -> "￥360.00".equals(total.getText().toString()));
		assertEquals("￥60.00", ((TextView) confirm.findViewById(R.id.tv_zu_price)).getText().toString());
		// ll_mingxi opens a popup that must list the ordered item by name.
		confirm.findViewById(R.id.ll_mingxi).performClick();
		UiWait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		assertTrue(UiWait.text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).contains("牧高笛 三人自动帐篷"));

		ShadowToast.reset();
		confirm.findViewById(R.id.ll_submit_order).performClick();
		// Submitting before a pickup point is chosen must stop at this toast.
		assertEquals("请选择领取地点!", ShadowToast.getTextOfLatestToast());

		// 选取货点：离我（江汉路）最近的是黄鹤楼店
		confirm.findViewById(R.id.ll_select_provider).performClick();
		Intent pick = UiWait.started(confirm);
		// The pickup list is built from the intent the confirmation started, and tapping its first
		// row must finish with result code 1.
		Life_House_Provider_Activity points = Robolectric.buildActivity(Life_House_Provider_Activity.class, pick).setup().get();
		ListView list = (ListView) points.findViewById(R.id.data_list);
		UiWait.until(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		assertEquals(1, shadowOf(points).getResultCode());
		// The two activities are built independently, so the pickup screen's result code and
		// intent are passed to the confirmation with receiveResult.
		shadowOf(confirm).receiveResult(pick, shadowOf(points).getResultCode(), shadowOf(points).getResultIntent());
		assertEquals("车主生活馆（黄鹤楼店）", ((TextView) confirm.findViewById(R.id.tv_provider_address)).getText().toString());

		((EditText) confirm.findViewById(R.id.et_phone)).setText("");
		ShadowToast.reset();
		confirm.findViewById(R.id.ll_submit_order).performClick();
		assertEquals("请填写联系电话!", ShadowToast.getTextOfLatestToast());
		((EditText) confirm.findViewById(R.id.et_phone)).setText("13838001234");
		confirm.findViewById(R.id.ll_submit_order).performClick();
		// With a valid phone the order goes through, and the cashier starts with order type 1008
		// and the 360 total.
		Intent pay = UiWait.started(confirm);
		assertEquals(Pay_Cashier_Activity.class.getName(), pay.getComponent().getClassName());
		assertEquals("1008", pay.getStringExtra("order_type"));
		assertEquals(360.0, pay.getDoubleExtra("order_pay_price", 0), 0.001);
		// The order row is found by the id handed to the cashier. Its provider_id 8 is the chosen
		// point, estimated_days is the 3 typed in, and order_status is 1001 right after submit.
		Row order = server.store().find("life_order", "order_id", pay.getStringExtra("order_id"));
		assertEquals("8", order.s("provider_id"));
		assertEquals(3, order.i("estimated_days"));
		assertEquals("1001", order.s("order_status"));
		// After submit, the tent's stock on the server must read 5.
		assertEquals(5, server.store().find("life_product", "product_id", "1").i("stock"));
		// 用奖励点付款：订单待领取（先给账号足够的奖励点）
		server.store().insert("rebate_point", Row.of("record_id", "900", "account_id", "1", "order_id", "1", "point", 500.0,
				"point_type", "1001", "remark", "车险返利", "create_time", "2016-04-01 00:00:00"));
		// The point row is inserted before the cashier is built, so the balance it loads already
		// includes the 500 points.
		Pay_Cashier_Activity cashier = Robolectric.buildActivity(Pay_Cashier_Activity.class, pay).setup().get();
		TextView balance = (TextView) cashier.findViewById(R.id.tv_rebate_value);
		// The balance text is filled asynchronously, and its leading phrase shows the points have
		// loaded.
		UiWait.until(() -> balance.getText().toString().startsWith("可用奖励点"));
		// Choosing the rebate-point method before confirming makes the payment draw on those
		// points.
		cashier.findViewById(R.id.ll_chexian_fanli_pay).performClick();
		cashier.findViewById(R.id.btn_sure_pay).performClick();
		UiWait.until(() -> UiWait.text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).contains("支付成功"));
		// Read again after payment, the order must report status 1003.
		assertEquals("1003", order.s("order_status"));
	}
}
