/*
 * Drives the goods cashier screen against the stub server. Each test uses open to log in, store an
 * order and wait for the points row, then picks a payment row and taps the confirm button. It then
 * checks the screen (popups, toasts, started intents) and the rows the server stored. Paying with
 * points settles the order at once. The online row starts a payment channel screen, and that
 * screen's result is handed back to the cashier by hand, so the cashier's result handling runs
 * without a real channel.
 */
package com.gartetro.yxzj.shop;

import static com.gartetro.yxzj.UiWait.started;
import static com.gartetro.yxzj.UiWait.text;
import static com.gartetro.yxzj.UiWait.toast;
import static com.gartetro.yxzj.UiWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.business.httpbusiness.AppBusiness;
import com.gartetro.yxzj.view.activity.pay.Pay_Cashier_Activity;
import com.gartetro.yxzj.view.activity.ygw.order.Order_All_Activity;
import com.gartetro.yxzj.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Pay a goods order at the cashier, with reward points or online (the payment stand-in answers unpaid). */
public class CashierTest extends Shop {

	@Test
	public void rewardPointsPayTheOrderAndOpenTheOrderList() throws Exception {
		// The user's 586 available points cover this 54.00 order, so the points path goes through.
		Pay_Cashier_Activity cashier = open("54", 54.0);
		assertEquals("54.00", text(cashier, R.id.tv_order_pay));
		assertEquals("可用奖励点586.00", text(cashier, R.id.tv_rebate_value));
		cashier.findViewById(R.id.ll_chexian_fanli_pay).performClick();
		cashier.findViewById(R.id.btn_sure_pay).performClick();
		// The points payment answers asynchronously, and this popup text only appears once the
		// server has replied, so the store checks below must wait for it.
		until(() -> popup().contains("支付成功,点击确定跳转"));
		assertEquals("1003", row("ugo_order", "order_id", "54").s("order_status"));
		// The points ledger holds a row of -54.0: the order's full price taken from the available
		// balance.
		assertEquals(-54.0, row("rebate_point", "point_type", "1003").d("point"), 0.001);
		sure();
		// Confirming the popup starts the order list tagged with PAY_TAG and finishes the cashier.
		Intent list = started(cashier);
		assertEquals(Order_All_Activity.class.getName(), list.getComponent().getClassName());
		assertEquals(Pay_Cashier_Activity.PAY_TAG, list.getStringExtra("pay_cashier"));
		assertTrue(cashier.isFinishing());
	}

	@Test
	public void pointsEqualToThePricePayTheOrder() throws Exception {
		// Boundary case: the price equals the 586 available points exactly, and the payment still
		// succeeds.
		Pay_Cashier_Activity cashier = open("56", 586.0);
		cashier.findViewById(R.id.ll_chexian_fanli_pay).performClick();
		cashier.findViewById(R.id.btn_sure_pay).performClick();
		until(() -> popup().contains("支付成功,点击确定跳转"));
		assertEquals("1003", row("ugo_order", "order_id", "56").s("order_status"));
	}

	@Test
	public void onlinePaymentIsCancelledAndTheOrderStaysUnpaid() throws Exception {
		Pay_Cashier_Activity cashier = open("55", 55.0);
		cashier.findViewById(R.id.ll_zfb).performClick();
		cashier.findViewById(R.id.btn_sure_pay).performClick();
		Intent pay = started(cashier);
		assertEquals(WXPayEntryActivity.class.getName(), pay.getComponent().getClassName());
		// The charge passed to the channel screen states the amount in hundredths: a price of 55.0
		// becomes 5500.
		assertTrue(pay.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE").contains("\"amount\":5500"));
		// The channel screen is built from the very intent the cashier started, and its result
		// code and data are fed back as if it had returned.
		WXPayEntryActivity channel = Robolectric.buildActivity(WXPayEntryActivity.class, pay).setup().get();
		shadowOf(cashier).receiveResult(pay, shadowOf(channel).getResultCode(), shadowOf(channel).getResultIntent());
		assertTrue(popup().contains("您已取消支付"));
		// After the cancel, the order status stays 1001 while a pay record with channel type 1002
		// is kept, and the cashier stays open for another try.
		assertEquals("1001", row("ugo_order", "order_id", "55").s("order_status"));
		assertEquals("1002", row("pay_record", "order_id", "55").s("channel_type"));
		assertFalse(cashier.isFinishing());
	}

	@Test
	public void payRowsFollowTheSettingAndPointsMustCoverThePrice() throws Exception {
		// The pay type setting is changed before the cashier opens, so the screen reads 20,30 and
		// shows only the rows it lists: ll_zfb is hidden and ll_weixin_pay is visible.
		row("setting", "setting_id", "android_pay_type").put("setting_value", "20,30");
		Pay_Cashier_Activity cashier = open("100", 600.0);
		assertEquals(View.GONE, cashier.findViewById(R.id.ll_zfb).getVisibility());
		assertEquals(View.VISIBLE, cashier.findViewById(R.id.ll_weixin_pay).getVisibility());
		cashier.findViewById(R.id.btn_sure_pay).performClick();
		// Confirming with no row chosen only sets this message and starts nothing.
		assertEquals("请先选择支付方式", text(cashier, R.id.tv_message));
		// 586 points do not cover 600
		cashier.findViewById(R.id.ll_chexian_fanli_pay).performClick();
		cashier.findViewById(R.id.btn_sure_pay).performClick();
		toast("抱歉，您的奖励余额不足，请选择其它支付方式!");
		// The refused points payment leaves the order at 1001.
		assertEquals("1001", row("ugo_order", "order_id", "100").s("order_status"));
		// car orders (1001) may not be paid with points: the stand-in says so and the row goes
		Intent car = new Intent().putExtra("order_id", "1").putExtra("order_type", "1001").putExtra("order_pay_price", 5000.0);
		Pay_Cashier_Activity carCashier = Robolectric.buildActivity(Pay_Cashier_Activity.class, car).setup().get();
		// The points row is hidden only after the server's answer for order type 1001 arrives, so
		// the test waits instead of asserting at once.
		until(() -> carCashier.findViewById(R.id.ll_chexian_fanli_pay).getVisibility() == View.GONE);
	}

	/** A goods order of that price and the cashier the order screens open for it, once the points are shown. */
	private Pay_Cashier_Activity open(String id, double price) throws Exception {
		// Logs in and loads the parameter list before the order row is stored and the screen is
		// built. The cashier is opened with order type 1004 and the given price.
		TestLogin.login();
		AppBusiness.getInstance().getParameterList();
		order(id, "1001", price);
		Intent intent = new Intent().putExtra("order_id", id).putExtra("order_type", "1004").putExtra("order_pay_price", price);
		Pay_Cashier_Activity cashier = Robolectric.buildActivity(Pay_Cashier_Activity.class, intent).setup().get();
		// The balance arrives asynchronously, so the wait lasts until both the rebate text and the
		// points row are shown.
		until(() -> text(cashier, R.id.tv_rebate_value).startsWith("可用奖励点")
				&& cashier.findViewById(R.id.ll_chexian_fanli_pay).getVisibility() == View.VISIBLE);
		return cashier;
	}
}
