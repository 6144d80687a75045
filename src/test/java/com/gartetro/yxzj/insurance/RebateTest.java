/*
 * Covers the rebate side of insurance against the stub server. This includes an order's monthly
 * plan and its rule pages, the per-car dashboard and one month's detail, the scratch card that may
 * erase a violation, moving reward points into earnings, and the income list that then shows the
 * move. Each test logs in, opens a screen directly or from the intent its parent started, waits
 * for the asynchronous load, and checks screen texts against rows held by the stub server. Amounts
 * follow from the seed in the class comment, with sums worked inline. scratch() supplies the touch
 * gestures the card needs.
 */
package com.gartetro.yxzj.insurance;

import static com.gartetro.yxzj.UiWait.popup;
import static com.gartetro.yxzj.UiWait.settle;
import static com.gartetro.yxzj.UiWait.started;
import static com.gartetro.yxzj.UiWait.text;
import static com.gartetro.yxzj.UiWait.toast;
import static com.gartetro.yxzj.UiWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.gartetro.stubserver.Row;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.business.httpbusiness.AppBusiness;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;
import com.gartetro.yxzj.view.activity.insurance.GuaGuaLeActivity;
import com.gartetro.yxzj.view.activity.insurance.InsuranceReBateActivity;
import com.gartetro.yxzj.view.activity.insurance.Insurance_Game_Desc_Activity;
import com.gartetro.yxzj.view.activity.insurance.Insurance_Main;
import com.gartetro.yxzj.view.activity.insurance.IntoMyIncomResultActivity;
import com.gartetro.yxzj.view.activity.insurance.IntoMyIncomeActivity;
import com.gartetro.yxzj.view.activity.insurance.MonthReBateActivity;
import com.gartetro.yxzj.view.activity.insurance.ReBateDetailsActivity;
import com.gartetro.yxzj.view.activity.insurance.ReBateRecordActivity;
import com.gartetro.yxzj.view.activity.insurance.Rebat_Info_Activity;
import com.gartetro.yxzj.view.activity.insurance.Rebate_Rules_Activity;
import com.gartetro.yxzj.view.activity.mypeople.My_ShouYi_Activity;
import com.gartetro.yxzj.view.activity.pay.Insurance_Pay_Cashier_Activity;
import com.gartetro.yxzj.view.fragment.my.My_insurance_SY_Fragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * An order's rebate plan, the rebate dashboard per insured car, the scratch card, moving reward
 * points into my earnings and the car-insurance income list. Seed: 张伟's 朗逸 policy (order 1) pays 60 points a month
 * for 12 months from 2016-03; 2016-05 had 2 violations (−20% each), 2016-07 a claim (nothing); all months have ended.
 */
public class RebateTest extends Insu {

	@Test
	public void anOrdersRebatePlanWithItsRules() throws Exception {
		AppBusiness.getInstance().getParameterList();
		TestLogin.login();
		// Extras as the cashier passes them; the 3770 pay price is not what the plan shows.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Rebat_Info_Activity.class).putExtra("order_id", "1")
				.putExtra("pay_cashier", Insurance_Pay_Cashier_Activity.PAY_TAG).putExtra("order_pay_price", 3770.0);
		Rebat_Info_Activity plan = open(intent, Rebat_Info_Activity.class);
		// Twelve cells, one for each month of the plan.
		until(() -> count(plan, R.id.data_gridview) == 12);
		// The header amount is the plan total, 12 × 60 = 720, not the order's pay price.
		assertEquals("¥720.0", text(plan, R.id.tv_order_pay_price));
		View march = item((android.widget.AdapterView<?>) plan.findViewById(R.id.data_gridview), 0);
		assertEquals("2016-03", text(march, R.id.tv_rebate_month));
		// Each month shows its planned 60.00, before any deduction.
		assertEquals("￥60.00", text(march, R.id.tv_rebate_money));

		plan.findViewById(R.id.tv_rebate_rules).performClick();
		Rebate_Rules_Activity rules = open(started(plan), Rebate_Rules_Activity.class);
		// Both rule links open web pages under the stub server's base.
		assertEquals(server.base() + "page/insurance_rebate_desc.html", shadowOf((WebView) rules.findViewById(R.id.m_webView)).getLastLoadedUrl());
		plan.findViewById(R.id.tv_des).performClick();
		Insurance_Game_Desc_Activity game = open(started(plan), Insurance_Game_Desc_Activity.class);
		assertEquals(server.base() + "page/insurance_game_desc.html", shadowOf((WebView) game.findViewById(R.id.m_webView)).getLastLoadedUrl());

		// an order the stand-in holds no plan for keeps the screen open on its no-info text
		Rebat_Info_Activity none = open(new Intent(RuntimeEnvironment.getApplication(), Rebat_Info_Activity.class).putExtra("order_id", "999"),
				Rebat_Info_Activity.class);
		// There is no screen change to wait on, because the expected outcome is that nothing
		// closes, so settle just lets the reply for the unknown order arrive.
		settle();
		assertEquals(View.VISIBLE, none.findViewById(R.id.tv_no_info).getVisibility());
		assertFalse(none.isFinishing());
	}

	@Test
	public void theDashboardShowsEachMonthsRebate() throws Exception {
		TestLogin.login();
		InsuranceReBateActivity board = Robolectric.buildActivity(InsuranceReBateActivity.class).setup().get();
		// 120 seed points + the settled months (36 + 60 + 0 + 7 × 60), less the 50 moved to earnings
		until(() -> "586.0".equals(text(board, R.id.tv_my_rebate)) && count(board, R.id.listview) == 13);
		// The eliminate count of 2 matches the card count the scratch card screen reports.
		assertEquals("豫A8K2M6", text(board, R.id.tv_car_area_number));
		assertEquals("2", text(board, R.id.tv_my_eliminate));
		ListView months = (ListView) board.findViewById(R.id.listview);
		// Position 2 is the month with two violations: 60 less 2 × 20% gives 36.00. Position 4,
		// the claim month, gives 0.00.
		View may = item(months, 2);
		assertEquals("2016-05", text(may, R.id.tv_month));
		assertEquals("2", text(may, R.id.tv_peccancy));
		assertEquals("￥36.00", text(may, R.id.tv_expect_rebate));
		assertEquals("￥0.00", text(item(months, 4), R.id.tv_expect_rebate));

		months.performItemClick(may, 2, 2);
		MonthReBateActivity month = open(started(board), MonthReBateActivity.class);
		// The month screen shows the planned 60.00, the 36.00 left after deductions and the plan
		// total of 720.00.
		until(() -> "预计可奖励金额：36.00元".equals(text(month, R.id.tv_balance)));
		assertEquals("本月违章：2", text(month, R.id.tv_month_violation_count));
		assertEquals("预计奖励金额：60.00元", text(month, R.id.tv_month_expect_rebate_money));
		assertEquals("奖励总额：720.00元", text(month, R.id.tv_insurance_total));
	}

	@Test
	public void withoutInsuranceTheDashboardOffersToBuyIt() throws Exception {
		// This account has no insured car, so the dashboard shows its empty layout and a button
		// leading to the insurer list.
		TestLogin.login("13607109876");
		InsuranceReBateActivity board = Robolectric.buildActivity(InsuranceReBateActivity.class).setup().get();
		until(() -> board.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
		until(() -> "您还未登记您的车牌号".equals(text(board, R.id.tv_car_area_number)));
		board.findViewById(R.id.btn).performClick();
		assertEquals(Insurance_Main.class.getName(), started(board).getComponent().getClassName());
	}

	@Test
	public void theScratchCardErasesAViolationWhenTheStandInDrawsAWin() throws Exception {
		TestLogin.login();
		InsuranceReBateActivity board = Robolectric.buildActivity(InsuranceReBateActivity.class).setup().get();
		until(() -> "2".equals(text(board, R.id.tv_my_eliminate)));
		board.findViewById(R.id.ll_my_eliminate).performClick();
		GuaGuaLeActivity game = open(started(board), GuaGuaLeActivity.class);
		// Opening the game makes the stub server record a draw for the account, so the test waits
		// for both the card count and that row.
		until(() -> "您有2张消除卡".equals(text(game, R.id.tv_card_num)) && row("rebate_draw", "account_id", "1") != null);
		assertEquals("违章记录2次", text(game, R.id.tv_last_violation_count));
		PullToRefreshListView records = (PullToRefreshListView) game.findViewById(R.id.listview);
		// The two seed records fill the list's only page.
		until(() -> records.getRefreshableView().getAdapter() != null && records.getRefreshableView().getAdapter().getCount() == 2);
		// a pull-up past the one page of records, then picking the order again: the list starts at its first page
		game.onPullUpToRefresh(records);
		settle();
		// Picking the order again from the title popup must reset paging, so the list stays shown
		// and starts over from its first page.
		game.findViewById(R.id.tv_title).performClick();
		((ListView) popup().findViewById(R.id.data_list)).performItemClick(null, 0, 0);
		settle();
		assertEquals(View.VISIBLE, records.getVisibility());
		// past the one page again before the round
		game.onPullUpToRefresh(records);
		settle();

		// Scratching uses up one card, taking the count from 2 to 1, and sends the round's
		// request.
		scratch(game.findViewById(R.id.guaguale));
		until(() -> "您有1张消除卡".equals(text(game, R.id.tv_card_num)));
		// the stand-in's draw decides; what the app shows and what the stand-in then holds agree
		boolean win = "获得消除违章记录一次".equals(text(popup(), R.id.tv_message));
		assertEquals(win ? "获得消除违章记录一次" : "换个姿势来试试没准就中了", text(popup(), R.id.tv_message));
		// This Row is read again later and then shows the later change, so it follows the stub
		// server's store rather than holding a snapshot.
		Row order = row("insurance_order", "order_id", "1");
		// Every round raises used_deduction_count whatever the result. Only a win raises
		// used_violation_count and the month's deduction_count, and lowers the shown violations
		// from 2 to 1.
		assertEquals(2, order.i("used_deduction_count"));
		assertEquals(win ? 1 : 0, order.i("used_violation_count"));
		assertEquals(win ? 1 : 0, row("rebate_month", "month_id", "1-201605").i("deduction_count"));
		assertEquals(win ? "违章记录1次" : "违章记录2次", text(game, R.id.tv_last_violation_count));
		// the list, reloaded from its first page, holds the round's record and the seed's
		until(() -> records.getVisibility() == View.VISIBLE && records.getRefreshableView().getAdapter().getCount() == 3);

		// the stand-in keeps to its own draw, whatever the app says
		popup().findViewById(R.id.tv_sure).performClick();
		// Dismissing the result leads to a fresh draw row for the account.
		until(() -> row("rebate_draw", "account_id", "1") != null);
		// The draw is forced to a loss before the direct call, so that call can erase no
		// violation.
		row("rebate_draw", "account_id", "1").put("is_winning", 0);
		InsuranceBusiness.getInstance().getRebateAddDeduction(1, "1");
		assertEquals(win ? 1 : 0, row("insurance_order", "order_id", "1").i("used_violation_count"));
		// The direct call still uses up the second card, taking the deduction count to 3 and
		// leaving no card for getRebateWinning.
		assertEquals(3, order.i("used_deduction_count"));
		assertFalse(InsuranceBusiness.getInstance().getRebateWinning().getBoolean("success")); // no card left
	}

	@Test
	public void movingRewardPointsIntoMyEarnings() throws Exception {
		TestLogin.login();
		InsuranceReBateActivity board = Robolectric.buildActivity(InsuranceReBateActivity.class).setup().get();
		until(() -> "586.0".equals(text(board, R.id.tv_my_rebate)));
		board.findViewById(R.id.ll_my_rebate).performClick();
		ReBateRecordActivity record = open(started(board), ReBateRecordActivity.class);
		until(() -> "586.0".equals(text(record, R.id.tv_rebate)));
		// The record screen shows the cumulative 636.0, which counts the 50 already moved, and the
		// 586.0 that is left.
		assertEquals("奖励明细（累计奖励点：636.0)", text(record, R.id.tv_sum_point));
		record.findViewById(R.id.btn).performClick();
		IntoMyIncomeActivity into = open(started(record), IntoMyIncomeActivity.class);
		until(() -> "本次最多可转：586.0".equals(text(into, R.id.tv_sum_point)));
		EditText amount = (EditText) into.findViewById(R.id.et_price);
		// 600 is over the 586.0 limit and 0.05 is under the 0.1 minimum; each is refused with its
		// own toast.
		amount.setText("600");
		into.findViewById(R.id.btn).performClick();
		toast("转出金额超限");
		amount.setText("0.05");
		into.findViewById(R.id.btn).performClick();
		toast("最小转出金额为0.1元");
		amount.setText("100.5");
		// 100.5 passes both checks, and success comes back through the intent for the result
		// screen.
		into.findViewById(R.id.btn).performClick();
		Intent result = started(into);
		assertEquals(true, result.getBooleanExtra("success", false));
		// The transfer is stored as a collect row for account 1 with that amount.
		assertEquals(100.5, server.store().where("collect", "account_id", "1", "collect_money", "100.5").get(0).d("collect_money"), 0.001);
		// the stand-in holds the limit too
		assertFalse(InsuranceBusiness.getInstance().getRebateAddEarning("486").getBoolean("success"));
		// the dashboard, which counts points by order, shows what is left
		InsuranceReBateActivity after = Robolectric.buildActivity(InsuranceReBateActivity.class).setup().get();
		// 586.0 − 100.5 = 485.5, which is also why the request for 486 above is refused.
		until(() -> "485.5".equals(text(after, R.id.tv_my_rebate)));
		record.findViewById(R.id.iv_details).performClick();
		ReBateDetailsActivity details = open(started(record), ReBateDetailsActivity.class);
		ListView moves = ((PullToRefreshListView) details.findViewById(R.id.listview)).getRefreshableView();
		until(() -> moves.getAdapter() != null && moves.getAdapter().getCount() == 11); // a header row and the first page
		boolean shown = false;
		// The transfer's position on the page is not fixed, so every data row from 1 to 10 is
		// checked for the description, amount and direction together.
		for (int i = 1; i < 11; i++) {
			View line = item(moves, i);
			shown |= "转入我的收益".equals(text(line, R.id.tv_rebate_desc)) && "100.50".equals(text(line, R.id.tv_rebate_money))
					&& "转出".equals(text(line, R.id.tv_rebate_status_name));
		}
		assertTrue(shown);

		// The result screen is opened only now, from the intent saved earlier.
		IntoMyIncomResultActivity done = open(result, IntoMyIncomResultActivity.class);
		assertEquals("转入成功，可到我的收益提现", text(done, R.id.tv_text));
		done.findViewById(R.id.btn).performClick();
		Intent earnings = started(done);
		assertEquals(My_ShouYi_Activity.class.getName(), earnings.getComponent().getClassName());
		My_ShouYi_Activity income = open(earnings, My_ShouYi_Activity.class);
		// The income screen holds several fragments; the car-insurance tab is found by its type
		// and its view is searched.
		View tab = income.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof My_insurance_SY_Fragment)
				.findFirst().get().getView();
		ListView list = ((PullToRefreshListView) tab.findViewById(R.id.pull_refresh_scrollview)).getRefreshableView();
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3); // a header row, this and the seed's
		// Row 1, the newest, is the transfer just made.
		assertEquals("+100.50元", text(item(list, 1), R.id.tv_rebate_money));
		assertEquals("车险返利转入", text(item(list, 1), R.id.tv_rebate_name));
	}

	/** Drags a finger across the card, row by row. */
	private static void scratch(View card) {
		// All events share one down time t, and each move's event time is one millisecond after
		// the previous one, so the card receives them in order.
		long t = SystemClock.uptimeMillis();
		int w = card.getWidth(), h = card.getHeight();
		card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		int k = 1;
		// Rows are 8 pixels apart, from the top edge to the bottom edge inclusive.
		for (int y = 0; y <= h; y += 8) {
			// Nine points per row from 0 to w in steps of w/8; for w = 160 that is 0, 20, …, 160.
			for (int x = 0; x <= w; x += w / 8) {
				// Rows where y/8 is even run left to right and the others right to left, so the
				// finger never jumps back across the card; with h = 80 that makes 11 rows of 9
				// moves.
				card.dispatchTouchEvent(MotionEvent.obtain(t, t + k++, MotionEvent.ACTION_MOVE, (y / 8) % 2 == 0 ? x : w - x, y, 0));
			}
		}
		// The finger lifts at (w, h), the bottom-right corner.
		card.dispatchTouchEvent(MotionEvent.obtain(t, t + k, MotionEvent.ACTION_UP, w, h, 0));
	}
}
