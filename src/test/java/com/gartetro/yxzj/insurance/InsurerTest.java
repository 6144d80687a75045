/*
 * Exercises the insurer list screen and one insurer's page against the stub server. The first test
 * stays logged out: the list and its latest-quote ticker load, and picking an insurer is turned
 * away to login. The second test logs in first and follows the intent from the list into the
 * insurer page. It checks the page's web content, the header menu's dial and share entries, and
 * the extras the buy button passes on to the preview screen.
 */
package com.gartetro.yxzj.insurance;

import static com.gartetro.yxzj.UiWait.started;
import static com.gartetro.yxzj.UiWait.text;
import static com.gartetro.yxzj.UiWait.toast;
import static com.gartetro.yxzj.UiWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.business.httpbusiness.AppBusiness;
import com.gartetro.yxzj.view.activity.insurance.InsurancePreviewActivity;
import com.gartetro.yxzj.view.activity.insurance.Insurance_Detail;
import com.gartetro.yxzj.view.activity.insurance.Insurance_Main;
import com.gartetro.yxzj.view.activity.login.LoginActivity;
import com.gartetro.yxzj.widget.autotextview.AutoTextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Browse the insurers with the latest-quote ticker; an insurer's page with share and hotline. */
public class InsurerTest extends Insu {

	@Test
	public void insurersListWithTickerAndLoginBeforeAnInsurer() throws Exception {
		Insurance_Main main = Robolectric.buildActivity(Insurance_Main.class).setup().get();
		ListView list = (ListView) main.findViewById(R.id.listView);
		// The list loads asynchronously; until the adapter is set, count reports 0, so the wait
		// simply holds until three insurers are shown.
		until(() -> count(main, R.id.listView) == 3);
		View picc = item(list, 0);
		assertEquals("中国人保财险", text(picc, R.id.insuranceName));
		assertEquals("7折", text(picc, R.id.item_list_insu_cpy_zhe));
		AutoTextView ticker = (AutoTextView) main.findViewById(R.id.switcher02);
		// The ticker fills in after a request of its own, so the wait is on its text being
		// non-empty rather than on the list.
		until(() -> ((TextView) ticker.getCurrentView()).getText().length() > 0);
		// newest seed order: 李娜's 全面险 with 中国平安财险
		assertEquals("139****5678  最新报价￥5350.0 中国平安财险", ((TextView) ticker.getCurrentView()).getText().toString());

		list.performItemClick(picc, 0, 0);
		// Without a login the click only warns and starts LoginActivity; no insurer page is
		// opened.
		toast("请先登录!");
		assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
	}

	@Test
	public void insurerPageSharesDialsAndLeadsToThePreview() throws Exception {
		AppBusiness.getInstance().getParameterList();
		TestLogin.login();
		Insurance_Main main = Robolectric.buildActivity(Insurance_Main.class).setup().get();
		ListView list = (ListView) main.findViewById(R.id.listView);
		until(() -> count(main, R.id.listView) == 3);
		// Position 1 is the second insurer, and its company_id "2" travels in the intent to the
		// page opened next.
		list.performItemClick(item(list, 1), 1, 1);
		Intent intent = started(main);
		assertEquals("2", intent.getStringExtra("company_id"));
		Insurance_Detail detail = open(intent, Insurance_Detail.class);
		assertEquals("点击确认购买中国平安财险", text(detail, R.id.btn_buy));
		// The page's web view loads the insurer's own page under the stub server's base address.
		assertEquals(server.base() + "page/insu_pingan.html",
				shadowOf((WebView) detail.findViewById(R.id.wb_wbview)).getLastLoadedUrl());

		detail.findViewById(R.id.header_layout_rightview_container).performClick();
		// The header's right button shows a popup menu, taken as the newest popup window
		// Robolectric has recorded. The same content view is used again for the share entry after
		// the menu is reopened below.
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		menu.findViewById(R.id.ll_call_phone).performClick();
		// The dial entry starts a tel: intent for a hotline that differs from the insurer phone
		// 95511 handed to the preview.
		assertEquals("tel:0371-55667788", started(detail).getData().toString());
		detail.findViewById(R.id.header_layout_rightview_container).performClick();
		menu.findViewById(R.id.ll_share).performClick();
		// Share opens a second popup, now the newest one, which holds the copy entry.
		View share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertNotNull(share.findViewById(R.id.tv_share_copy));

		detail.findViewById(R.id.btn_buy).performClick();
		Intent buy = started(detail);
		assertEquals(InsurancePreviewActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals("中国平安财险", buy.getStringExtra("company_name"));
		assertEquals("95511", buy.getStringExtra("company_phone"));
		// Starting the preview leaves the page's web view shown.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.wb_wbview).getVisibility());
	}
}
