/*
 * Exercises the balance screen and the VIP recharge cashier against the server and helpers it
 * inherits. open logs in, loads the parameter list and starts the balance screen with 200 passed
 * in. cashier opens the VIP cashier from it and waits for the default value, the reward-point text
 * and the reward-point option. The tests cover the history and description pages, a 100 recharge
 * paid with points that takes the balance to 300, and a refused 50 followed by an online 150
 * payment that is cancelled and changes nothing.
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
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.gartetro.stubserver.Row;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.business.httpbusiness.AppBusiness;
import com.gartetro.yxzj.view.activity.my_account_balance.Account_Balance_Activity;
import com.gartetro.yxzj.view.activity.my_account_balance.Balance_Record_Activity;
import com.gartetro.yxzj.view.activity.my_account_balance.Vip_Des_Activity;
import com.gartetro.yxzj.view.activity.pay.Vip_Pay_Cashier_Activity;
import com.gartetro.yxzj.wxapi.WXPayEntryActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The account balance, recharging it at the VIP cashier, the recharge history and the VIP description page. */
public class BalanceTest extends Shop {

	@Test
	public void balanceLeadsToTheRechargeHistoryAndTheDescription() throws Exception {
		Account_Balance_Activity balance = open();
		// Shows the 200 passed in the intent extra.
		assertEquals("200", text(balance, R.id.tv_account_balance));
		balance.findViewById(R.id.right_btn).performClick();
		Balance_Record_Activity history = Robolectric.buildActivity(Balance_Record_Activity.class, started(balance)).setup().get();
		ListView list = ((PullToRefreshListView) history.findViewById(R.id.pull_refresh_scrollview)).getRefreshableView();
		until(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount()); // header row + the seed top-up
		// Builds the row straight from the adapter instead of populating children. Position 1
		// skips the header row.
		View record = list.getAdapter().getView(1, null, list);
		assertEquals("+200元", text(record, R.id.tv_recharge_money));
		assertEquals("充值成功", text(record, R.id.tv_order_remark));
		assertEquals("支付宝", text(record, R.id.tv_money_from_name));

		balance.findViewById(R.id.tv_vip_des).performClick();
		Vip_Des_Activity des = Robolectric.buildActivity(Vip_Des_Activity.class, started(balance)).setup().get();
		// The description page URL is built on the stub server's base address.
		assertEquals(server.base() + "page/recharge_vip_desc.html", shadowOf((WebView) des.findViewById(R.id.m_webView)).getLastLoadedUrl());
	}

	@Test
	public void rechargePaidWithRewardPointsRaisesTheBalance() throws Exception {
		Account_Balance_Activity balance = open();
		// Gives account 1 100 reward points, enough to cover the default 100 recharge.
		server.store().insert("rebate_point", Row.of("record_id", "90", "account_id", "1", "order_id", "1", "point", 100.0, "point_type", "1001"));
		Vip_Pay_Cashier_Activity cashier = cashier(balance);
		cashier.findViewById(R.id.btn_default_value).performClick();
		cashier.findViewById(R.id.ll_chexian_fanli_pay).performClick();
		cashier.findViewById(R.id.btn_sure_pay).performClick();
		until(() -> popup().contains("支付成功,点击确定跳转"));
		// The order is found by its amount. It is paid (1002) before sure is clicked.
		assertEquals("1002", server.store().where("recharge_order", "recharge_money", 100).get(0).s("pay_status"));
		// Only after sure does the cashier finish with result 1, and the balance screen shows 200
		// + 100 = 300.
		sure();
		assertEquals(1, shadowOf(cashier).getResultCode());
		until(() -> "300".equals(text(balance, R.id.tv_account_balance)));
	}

	@Test
	public void rechargeBelowTheMinimumIsRefusedAndOnlinePaymentIsCancelled() throws Exception {
		Account_Balance_Activity balance = open();
		Vip_Pay_Cashier_Activity cashier = cashier(balance);
		EditText value = (EditText) cashier.findViewById(R.id.et_value);
		value.setText("50");
		cashier.findViewById(R.id.ll_zfb).performClick();
		cashier.findViewById(R.id.btn_sure_pay).performClick();
		// 50 is below the minimum of 100, so no payment screen is started.
		toast("填写的金额不能小于100");
		value.setText("150");
		cashier.findViewById(R.id.btn_sure_pay).performClick();
		Intent pay = started(cashier);
		// Runs the payment channel activity built from the intent the cashier started.
		WXPayEntryActivity channel = Robolectric.buildActivity(WXPayEntryActivity.class, pay).setup().get();
		// Feeds that activity's result code and intent back to the cashier, the way Android would
		// on returning. The cashier then reports the payment as cancelled.
		shadowOf(cashier).receiveResult(pay, shadowOf(channel).getResultCode(), shadowOf(channel).getResultIntent());
		assertTrue(popup().contains("您已取消支付"));
		assertEquals("1001", server.store().where("recharge_order", "recharge_money", 150).get(0).s("pay_status"));
		// The 150 order stays at 1001 and last_money stays 200, so a cancelled payment credits
		// nothing.
		assertEquals(200, row("account", "account_id", "1").i("last_money"));
	}

	/** The balance screen as the "my" tab opens it for the logged-in seed user. */
	private static Account_Balance_Activity open() throws Exception {
		// Login and the parameter list are both done before the activity is built.
		TestLogin.login();
		AppBusiness.getInstance().getParameterList();
		// The balance comes only from this int extra, so the screen first shows 200.
		return Robolectric.buildActivity(Account_Balance_Activity.class, new Intent().putExtra("account_balance", 200)).setup().get();
	}

	private static Vip_Pay_Cashier_Activity cashier(Account_Balance_Activity balance) throws Exception {
		balance.findViewById(R.id.btn_vip_pay).performClick();
		Intent intent = started(balance);
		// Recharge orders use order type 1012.
		assertEquals("1012", intent.getStringExtra("order_type"));
		Vip_Pay_Cashier_Activity cashier = Robolectric.buildActivity(Vip_Pay_Cashier_Activity.class, intent).setup().get();
		assertEquals("200", text(cashier, R.id.tv_account_balance));
		// Polls three things because they load asynchronously: the default amount button, the
		// reward-point text, and the points option becoming visible.
		until(() -> "100".equals(text(cashier, R.id.btn_default_value)) && text(cashier, R.id.tv_rebate_value).startsWith("可用奖励点")
				&& cashier.findViewById(R.id.ll_chexian_fanli_pay).getVisibility() == View.VISIBLE);
		return cashier;
	}
}
