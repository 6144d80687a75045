/*
 * Pays an insurance order through the cashier's ll_yinlian_pay row, which starts the web gateway
 * screen. That screen is then built from the started intent and closed with its back control, and
 * its cancelled result is fed back to the cashier. The checks cover the gateway URL and
 * parameters, the popup and the order list that follow. They also check that the server keeps the
 * order at 1001 with a pay record of channel type 1001.
 */
package com.gartetro.yxzj.shop;

import static com.gartetro.yxzj.UiWait.started;
import static com.gartetro.yxzj.UiWait.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.gartetro.stubserver.Row;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.view.activity.insurerans_order.InsuranceOrder_List_Activity;
import com.gartetro.yxzj.view.activity.pay.Insurance_Pay_Cashier_Activity;
import com.gartetro.yxzj.view.activity.pay.Insurance_Pay_Web_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** An insurance order is paid on the gateway page the stand-in serves; leaving it unpaid shows "processing". */
public class InsuranceCashierTest extends Shop {

	@Test
	public void gatewayPageLeavesTheOrderUnpaid() throws Exception {
		TestLogin.login();
		Row o = new Row();
		// Copies the seeded order 1 so the new order 56 keeps every other column, then replaces
		// only the id and the status.
		o.putAll(row("insurance_order", "order_id", "1"));
		server.store().insert("insurance_order", o.with("order_id", "56").with("order_status", "1001"));
		Intent intent = new Intent().putExtra("order_id", "56").putExtra("order_pay_price", 3770.0).putExtra("order_type", "1003")
				.putExtra("is_rebate", true);
		Insurance_Pay_Cashier_Activity cashier = Robolectric.buildActivity(Insurance_Pay_Cashier_Activity.class, intent).setup().get();
		assertEquals("3770.00", text(cashier, R.id.tv_order_pay));
		// The insurance cashier shows no ll_zfb row.
		assertEquals(View.GONE, cashier.findViewById(R.id.ll_zfb).getVisibility());
		cashier.findViewById(R.id.ll_yinlian_pay).performClick();
		cashier.findViewById(R.id.btn_sure_pay).performClick();
		Intent gateway = started(cashier);
		assertEquals(Insurance_Pay_Web_Activity.class.getName(), gateway.getComponent().getClassName());
		assertEquals(server.base() + "page/pay_gateway.html", gateway.getStringExtra("url"));
		// The parameter string sent to the gateway carries the order id 56.
		assertTrue(gateway.getStringExtra("parameter").contains("order_id=56"));

		Insurance_Pay_Web_Activity web = Robolectric.buildActivity(Insurance_Pay_Web_Activity.class, gateway).setup().get();
		assertEquals(View.VISIBLE, web.findViewById(R.id.m_webView).getVisibility());
		// the page completes nothing: the user goes back to the app
		for (int i = 0; i < 3 && !web.isFinishing(); i++) {
			// Back is tapped at most three times and stops as soon as the screen finishes, so the
			// loop ends even if back never closes it.
			web.findViewById(R.id.header_layout_leftview_container).performClick();
		}
		assertTrue(web.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(web).getResultCode());
		// The cancelled result is delivered with no data, matching the result code the web screen
		// set.
		shadowOf(cashier).receiveResult(gateway, Activity.RESULT_CANCELED, null);
		assertTrue(popup().contains("订单处理中"));
		sure();
		Intent list = started(cashier);
		assertEquals(InsuranceOrder_List_Activity.class.getName(), list.getComponent().getClassName());
		assertEquals("1001", row("insurance_order", "order_id", "56").s("order_status"));
		assertEquals("1001", row("pay_record", "order_id", "56").s("channel_type"));
	}
}
