/*
 * Walks the points mall from the home screen. mall() opens it through the home points button with
 * the seed user's 860 points, detail() opens an item from the grid, and the confirm screen redeems
 * it. Results are passed back by hand, from confirm to detail and from detail to mall, so the mall
 * reloads its balance. The ledger and history screens are then opened from the mall's buttons and
 * their first rows read. The server's store holds the account balance and the redemption order,
 * which the tests read directly.
 */
package com.gartetro.yxzj.shop;

import static com.gartetro.yxzj.UiWait.settle;
import static com.gartetro.yxzj.UiWait.started;
import static com.gartetro.yxzj.UiWait.text;
import static com.gartetro.yxzj.UiWait.toast;
import static com.gartetro.yxzj.UiWait.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.business.httpbusiness.AppBusiness;
import com.gartetro.yxzj.view.activity.HomeActivity;
import com.gartetro.yxzj.view.activity.ygw.My_Score_Activity;
import com.gartetro.yxzj.view.activity.ygw.ScoreMallActivity;
import com.gartetro.yxzj.view.activity.ygw.ScoreRecord_Activity;
import com.gartetro.yxzj.view.activity.ygw.Score_Confirm_Activity;
import com.gartetro.yxzj.view.activity.ygw.Score_Des_Activity;
import com.gartetro.yxzj.view.activity.ygw.Score_Detail_Activity;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The points mall: an item's detail, redeeming it, the points ledger, the redemption history and the rules page. */
public class PointsMallTest extends Shop {

	@Test
	public void redeemingTakesThePointsAndShowsInLedgerAndHistory() throws Exception {
		ScoreMallActivity mall = mall();
		// Grid position 1 opens the item named below, whose cost later shows as 500 points.
		Score_Detail_Activity detail = detail(mall, 1);
		assertEquals("车载手机支架", text(detail, R.id.score_name));
		assertEquals("商品编号:JF1002", text(detail, R.id.score_num));
		detail.findViewById(R.id.ll_dh).performClick();
		Intent confirmIntent = started(detail);
		Score_Confirm_Activity confirm = Robolectric.buildActivity(Score_Confirm_Activity.class, confirmIntent).setup().get();
		// The confirm screen loads the default address asynchronously, and the contact name shows
		// it has arrived.
		until(() -> "张伟".equals(text(confirm, R.id.tv_contact_name)));
		assertEquals(View.VISIBLE, confirm.findViewById(R.id.tv_edit_address).getVisibility());
		confirm.findViewById(R.id.ll_dh).performClick();
		toast("兑换成功");
		// 860 minus 500 leaves 360, and a redemption order with status 1001 is stored for product
		// 2.
		assertEquals(360, row("account", "account_id", "1").i("integral_value"));
		assertEquals("1001", row("integral_order", "account_id", "1", "product_id", "2", "order_status", "1001").s("order_status"));
		// the detail closes with the result and the mall shows the new balance
		shadowOf(detail).receiveResult(confirmIntent, shadowOf(confirm).getResultCode(), null);
		// The mall started the detail screen for a result, so that same intent is used to match
		// the result to its request.
		shadowOf(mall).receiveResult(shadowOf(mall).getNextStartedActivityForResult().intent, shadowOf(detail).getResultCode(), null);
		// The mall's balance changes only after it reloads, so it is awaited.
		until(() -> "360".equals(text(mall, R.id.wdjf)));

		mall.findViewById(R.id.myscore).performClick();
		My_Score_Activity ledger = Robolectric.buildActivity(My_Score_Activity.class, started(mall)).setup().get();
		assertEquals("360", text(ledger, R.id.my_score));
		View spent = first(ledger);
		assertEquals("积分兑换", text(spent, R.id.sz_name));
		// The ledger's first row is the redemption, at -500.
		assertEquals("-500", text(spent, R.id.score_num));

		mall.findViewById(R.id.jfjl).performClick();
		ScoreRecord_Activity history = Robolectric.buildActivity(ScoreRecord_Activity.class, started(mall)).setup().get();
		View redeemed = first(history);
		assertEquals("车载手机支架", text(redeemed, R.id.record_name));
		assertEquals("积分:500", text(redeemed, R.id.record_price));
		// The history row shows the item, its 500-point price and the state after redemption.
		assertEquals("待发货", text(redeemed, R.id.record_state));
	}

	@Test
	public void tooFewPointsAreRefusedAndTheRulesPageShows() throws Exception {
		ScoreMallActivity mall = mall();
		// Grid position 2 costs more than the 860 points held; the toast reports the shortfall as
		// 2140.
		Score_Detail_Activity detail = detail(mall, 2);
		detail.findViewById(R.id.ll_dh).performClick();
		Score_Confirm_Activity confirm = Robolectric.buildActivity(Score_Confirm_Activity.class, started(detail)).setup().get();
		until(() -> "张伟".equals(text(confirm, R.id.tv_contact_name)));
		confirm.findViewById(R.id.ll_dh).performClick();
		toast("积分不足，还差2140积分");
		// Nothing is deducted, so the balance stays 860.
		assertEquals(860, row("account", "account_id", "1").i("integral_value"));

		mall.findViewById(R.id.right_btn).performClick();
		Score_Des_Activity rules = Robolectric.buildActivity(Score_Des_Activity.class, started(mall)).setup().get();
		// The rules screen loads the page the server serves.
		assertEquals(server.base() + "page/integral_desc.html", shadowOf((WebView) rules.findViewById(R.id.m_webView)).getLastLoadedUrl());
	}

	/** The points mall as the home tab's 我的积分 opens it for the logged-in seed user (860 points). */
	private static ScoreMallActivity mall() throws Exception {
		// Logs in and loads parameters, then builds the home screen and waits for its news text.
		// settle() lets the account info finish as well, because the points button passes the
		// balance in score_num.
		TestLogin.login();
		AppBusiness.getInstance().getParameterList();
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		TextView news = (TextView) home.get().findViewById(R.id.tv_hot_news_text);
		until(() -> news.length() > 0);
		settle(); // the account info loads beside the news
		home.get().findViewById(R.id.wdjf).performClick();
		Intent intent = started(home.get());
		// The intent has already been captured, so the home screen is driven through pause, stop
		// and destroy before the mall is built from that intent alone.
		home.pause().stop().destroy();
		assertEquals(860, intent.getIntExtra("score_num", 0));
		ScoreMallActivity mall = Robolectric.buildActivity(ScoreMallActivity.class, intent).setup().get();
		assertEquals("860", text(mall, R.id.wdjf));
		GridView grid = ((PullToRefreshGridView) mall.findViewById(R.id.score_gv)).getRefreshableView();
		until(() -> grid.getAdapter() != null);
		// The seeded mall lists three items.
		assertEquals(3, grid.getAdapter().getCount());
		return mall;
	}

	/**
	 * Taps the grid at the given position and builds the detail screen from the intent the mall
	 * starts. A price label starting with 积分： marks the detail as loaded.
	 */
	private static Score_Detail_Activity detail(ScoreMallActivity mall, int position) throws Exception {
		((PullToRefreshGridView) mall.findViewById(R.id.score_gv)).getRefreshableView().performItemClick(null, position, 0);
		Score_Detail_Activity detail = Robolectric.buildActivity(Score_Detail_Activity.class, started(mall)).setup().get();
		until(() -> text(detail, R.id.score_price).startsWith("积分："));
		return detail;
	}

	/** The first row of a screen's pull-to-refresh list, once loaded. */
	private static View first(android.app.Activity a) throws Exception {
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_scrollview)).getRefreshableView();
		until(() -> list.getAdapter() != null);
		// Index 1 is the first data row after the header.
		return list.getAdapter().getView(1, null, list);
	}
}
