/*
 * Walks the purchase path from the packages screen through the quote preview to the order screen
 * and the cashier, all against the stub server. packages() opens the packages screen for one fixed
 * car and waits for it to load. Each test then taps items, follows the intent the screen started
 * into the next screen, and checks texts, intent extras and the stub server's order and coupon
 * rows. The coupon, review and pause cases all branch from the same order screen.
 */
package com.gartetro.yxzj.insurance;

import static com.gartetro.yxzj.UiWait.popup;
import static com.gartetro.yxzj.UiWait.started;
import static com.gartetro.yxzj.UiWait.text;
import static com.gartetro.yxzj.UiWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.AdapterView;

import com.gartetro.stubserver.Row;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.view.activity.insurance.InsuranceCombo_B_Activity;
import com.gartetro.yxzj.view.activity.insurance.InsuranceOrderActivity;
import com.gartetro.yxzj.view.activity.insurance.Insurance_Debate_Detail;
import com.gartetro.yxzj.view.activity.insurance.Insurance_PreviewQuote_Activity;
import com.gartetro.yxzj.view.activity.insurerans_order.InsuranceOrder_List_Activity;
import com.gartetro.yxzj.view.activity.pay.Insurance_Pay_Cashier_Activity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Package, covers and rebate type; the quote; placing the order up to the cashier. */
public class QuoteOrderTest extends Insu {

	/** The packages screen as CarModelInfoActivity opens it for 张伟's 朗逸 (purchase price 135900). */
	private static InsuranceCombo_B_Activity packages() throws Exception {
		// Extras as the car screen sends them: insurer 1, car record 1 and brand 4.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsuranceCombo_B_Activity.class).putExtra("company_id", "1")
				.putExtra("company_name", "中国人保财险").putExtra("account_info_id", "1").putExtra("brand_id", "4");
		InsuranceCombo_B_Activity combo = open(intent, InsuranceCombo_B_Activity.class);
		// The load is treated as finished only when there are four cover rows and two rebate
		// types; checking both lists keeps the tests from acting on a half-filled screen.
		until(() -> count(combo, R.id.combo_listview) == 4 && count(combo, R.id.profit_type_listview) == 2);
		return combo;
	}

	/**
	 * Clicks the row as the adapter draws it at that position, passing the position as both the
	 * position and the id to the list's listener.
	 */
	private static void tap(InsuranceCombo_B_Activity combo, int list, int position) {
		AdapterView<?> view = (AdapterView<?>) combo.findViewById(list);
		view.performItemClick(item(view, position), position, position);
	}

	@Test
	public void choosingThePackageTheCoversAndTheRebateType() throws Exception {
		TestLogin.login();
		InsuranceCombo_B_Activity combo = packages();
		// The default rebate type promises 30% of the commercial premium.
		assertEquals("可奖励30%", text(combo, R.id.tv_item2_all_fanli));
		tap(combo, R.id.horizon_listview, 2); // 自由险: every commercial cover may be chosen
		// The free package widens the cover list from four rows to seven.
		until(() -> count(combo, R.id.combo_listview) == 7);
		AdapterView<?> covers = (AdapterView<?>) combo.findViewById(R.id.combo_listview);
		assertEquals("全车盗抢险", text(item(covers, 5), R.id.insu_combo_name));
		// Each tap toggles one cover; the two added here put two extra ids among the eight that
		// are sent on.
		tap(combo, R.id.combo_listview, 5);
		tap(combo, R.id.combo_listview, 4); // 玻璃单独破碎险
		tap(combo, R.id.profit_type_listview, 1); // 一次性返利
		// With the one-off rebate chosen, the reward line drops to none.
		assertEquals("无奖励", text(combo, R.id.tv_item2_all_fanli));
		// The detail link in the rebate row opens the rules page for that rebate type, given as a
		// URL under the server base.
		item((AdapterView<?>) combo.findViewById(R.id.profit_type_listview), 1).findViewById(R.id.ll_detail).performClick();
		Intent rules = started(combo);
		assertEquals(Insurance_Debate_Detail.class.getName(), rules.getComponent().getClassName());
		assertEquals(server.base() + "page/rebate_once.html", rules.getStringExtra("web_url"));

		combo.findViewById(R.id.btn_price_pre).performClick();
		Intent quote = started(combo);
		assertEquals(Insurance_PreviewQuote_Activity.class.getName(), quote.getComponent().getClassName());
		// The chosen tiles arrive as ids: the rebate type at position 1 is "1" and the package at
		// position 2 is "3".
		assertEquals("1", quote.getStringExtra("rebate_type_id"));
		assertEquals("3", quote.getStringExtra("package_id"));
		JSONArray chosen = new JSONArray(quote.getStringExtra("order_info_list"));
		StringBuilder ids = new StringBuilder();
		// Collects the option_value_id of every chosen cover in order, space-separated, which is
		// why the expected string ends with a space.
		for (int i = 0; i < chosen.length(); i++) ids.append(chosen.getJSONObject(i).getString("option_value_id")).append(' ');
		// 车损+不计免赔, 三者50万+不计免赔, 国产玻璃, 盗抢, then 交强险 and 车船税
		assertEquals("11 21 34 41 51 61 81 91 ", ids.toString());
	}

	@Test
	public void theQuoteIsComputedFromTheCarThePackageAndTheCovers() throws Exception {
		TestLogin.login();
		InsuranceCombo_B_Activity combo = packages();
		combo.findViewById(R.id.btn_price_pre).performClick();
		Insurance_PreviewQuote_Activity quote = open(started(combo), Insurance_PreviewQuote_Activity.class);
		// The default package, with no taps, leaves six cover rows.
		until(() -> count(quote, R.id.combo_listview) == 6);
		// 车损 539+1.28%×135900, 不计免赔 15%, 三者50万 1630 + 15%, all ×0.7; 交强险 950 + 车船税 420
		assertEquals("¥1370.00", text(quote, R.id.item1_price));
		// Worked: 539 + 1.28% × 135900 = 2278.52, and 15% more gives 2620.30. 1630 plus 15% is
		// 1874.50. Together that is 4494.80, and × 0.7 = 3146.36.
		assertEquals("¥3146.36", text(quote, R.id.item2_price));
		// Total: 1370.00 + 3146.36 = 4516.36.
		assertEquals("¥4516.36", text(quote, R.id.total_price));
		// The rebate is 30% of the commercial part: 0.3 × 3146.36 = 943.908, rounded to 943.91.
		assertEquals("¥943.91", text(quote, R.id.rebate_price));
		assertEquals("可奖励30%", text(quote, R.id.tv_item2_all_fanli));
	}

	@Test
	public void aQuoteWithoutCarDetailsIsRefused() throws Exception {
		// This account has no car details, which the empty account_info_id mirrors.
		TestLogin.login("13607109876");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Insurance_PreviewQuote_Activity.class).putExtra("company_id", "1")
				.putExtra("account_info_id", "").putExtra("package_id", "1").putExtra("rebate_type_id", "1")
				.putExtra("order_info_list", "[{\"option_id\":\"8\",\"option_value_id\":\"81\"}]");
		Insurance_PreviewQuote_Activity quote = open(intent, Insurance_PreviewQuote_Activity.class);
		// The refusal comes as a popup after the quote request, so the wait is on its message;
		// confirming it closes the screen.
		until(() -> popup() != null && "请先完善车辆信息".equals(text(popup(), R.id.tv_message)));
		popup().findViewById(R.id.tv_sure).performClick();
		assertTrue(quote.isFinishing());
	}

	@Test
	public void placingTheOrderWithTheCouponOpensTheCashier() throws Exception {
		TestLogin.login();
		InsuranceCombo_B_Activity combo = packages();
		// The next button skips the quote screen and opens the order screen directly.
		combo.findViewById(R.id.next_button).performClick();
		InsuranceOrderActivity order = open(started(combo), InsuranceOrderActivity.class);
		// the stand-in takes the best insurance coupon (100 off from 2000) off the quote
		until(() -> "￥4416.36".equals(text(order, R.id.order_total)));
		assertEquals("您使用优惠券100.0元", text(order, R.id.order_coupon_name));
		assertEquals("￥3146.36", text(order, R.id.order_syx));
		assertEquals("花园路与农业路交叉口国贸中心A座1806", text(order, R.id.order_desc_address));
		order.findViewById(R.id.confirm_button).performClick();
		Intent cashier = started(order);
		assertEquals(Insurance_Pay_Cashier_Activity.class.getName(), cashier.getComponent().getClassName());
		// The cashier gets the price after the coupon, 4516.36 − 100 = 4416.36, while the stored
		// order keeps the pre-coupon 4516.36 as order_youxin_price.
		assertEquals(4416.36, cashier.getDoubleExtra("order_pay_price", 0), 0.001);
		assertTrue(cashier.getBooleanExtra("is_rebate", false));
		Row placed = row("insurance_order", "order_id", cashier.getStringExtra("order_id"));
		// Placing the order leaves it at status 1001 and marks coupon record 3 as used.
		assertEquals("1001", placed.s("order_status"));
		assertEquals(4516.36, placed.d("order_youxin_price"), 0.001);
		assertEquals(1, row("account_coupon", "record_id", "3").i("is_used"));
		Insurance_Pay_Cashier_Activity pay = open(cashier, Insurance_Pay_Cashier_Activity.class);
		assertEquals("4416.36", text(pay, R.id.tv_order_pay));
	}

	@Test
	public void confirmingAfterTheScreenCameBackPlacesTheOrder() throws Exception {
		TestLogin.login();
		InsuranceCombo_B_Activity combo = packages();
		combo.findViewById(R.id.next_button).performClick();
		// The controller is kept so the screen can be paused and resumed before confirming.
		ActivityController<InsuranceOrderActivity> screen = Robolectric.buildActivity(InsuranceOrderActivity.class, started(combo)).setup();
		InsuranceOrderActivity order = screen.get();
		until(() -> "￥4416.36".equals(text(order, R.id.order_total)));
		// A pause and resume between loading and confirming must not stop the order from being
		// placed.
		screen.pause().resume();
		order.findViewById(R.id.confirm_button).performClick();
		Intent cashier = started(order);
		assertEquals(Insurance_Pay_Cashier_Activity.class.getName(), cashier.getComponent().getClassName());
		assertEquals("1001", row("insurance_order", "order_id", cashier.getStringExtra("order_id")).s("order_status"));
	}

	@Test
	public void anImportedCarsOrderWaitsForReview() throws Exception {
		TestLogin.login();
		// Setting import flag A on the car record before the packages load makes the order need
		// review.
		row("account_info", "account_info_id", "1").put("import_flag", "A");
		InsuranceCombo_B_Activity combo = packages();
		combo.findViewById(R.id.next_button).performClick();
		InsuranceOrderActivity order = open(started(combo), InsuranceOrderActivity.class);
		until(() -> "￥4416.36".equals(text(order, R.id.order_total)));
		// Unticking the coupon puts the total back to the plain quote, 4516.36.
		order.findViewById(R.id.coupon_checkbox).performClick(); // no coupon
		assertEquals("￥4516.36", text(order, R.id.order_total));
		order.findViewById(R.id.confirm_button).performClick();
		// Instead of opening the cashier, the screen shows a popup about review, and confirming it
		// leads to the order list.
		until(() -> popup() != null && text(popup(), R.id.tv_message).startsWith("您的订单需要审核"));
		popup().findViewById(R.id.tv_sure).performClick();
		assertEquals(InsuranceOrder_List_Activity.class.getName(), started(order).getComponent().getClassName());
		// No intent here carries the order id, so the order is found by account and status 1006.
		// It holds the full price and leaves coupon 3 unused.
		Row placed = server.store().where("insurance_order", "account_id", "1", "order_status", "1006").get(0);
		assertEquals(4516.36, placed.d("order_pay_price"), 0.001);
		assertEquals(0, row("account_coupon", "record_id", "3").i("is_used"));
	}
}
