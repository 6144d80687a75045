/*
 * Drives the life-house screen against a stub backend that is started before each test and stopped
 * after it. The test waits for the category pager to fill, then reads the first category's goods
 * grid. It checks that the VIP badge is hidden for this account and that tapping an item starts a
 * screen carrying its product_id. Last, it dismisses the first-visit popup, which starts an
 * explanation screen that loads a page from the server's base URL.
 */
package com.gartetro.yxzj.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.gartetro.stubserver.StubServer;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.gartetro.yxzj.Backend;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.business.httpbusiness.AppBusiness;
import com.gartetro.yxzj.view.activity.life_house.Life_House_Activity;
import com.gartetro.yxzj.view.activity.life_house.Life_House_explain_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The life house's rental goods by category, the VIP badge, and the first visit's explanation. */
@RunWith(RobolectricTestRunner.class)
public class LifeHouseBrowseTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = Backend.start();
		Ui.login(TestLogin.USER);
		// setUp requests the parameter list after login and before the test builds any activity.
		AppBusiness.getInstance().getParameterList();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void categoriesListTheirGoodsAndTheFirstVisitExplains() throws Exception {
		Life_House_Activity life = Robolectric.buildActivity(Life_House_Activity.class).setup().get();
		ViewPager pager = (ViewPager) life.findViewById(R.id.pager);
		// The pager's adapter is set asynchronously, so the test polls with UiWait.until before it
		// reads the page count or titles.
		UiWait.until(() -> pager.getAdapter() != null);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals("户外出行", pager.getAdapter().getPageTitle(0));
		// Child 0 is the first page's view, and the grid is the refreshable view inside its
		// pull-to-refresh wrapper.
		GridView grid = ((PullToRefreshGridView) pager.getChildAt(0).findViewById(R.id.ygwlv_gv)).getRefreshableView();
		UiWait.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		assertTrue(UiWait.text(grid.getAdapter().getView(1, null, grid)).contains("车载冰箱 25L"));
		// 张伟不是VIP：V标记隐藏
		View vip = ((ViewGroup) life.findViewById(R.id.ll_vip).getParent()).getChildAt(1);
		UiWait.until(() -> vip.getVisibility() == View.GONE);
		// Position 1 is the same second item whose text was just checked, and its product_id extra
		// must be "2".
		grid.performItemClick(null, 1, 1);
		assertEquals("2", UiWait.started(life).getStringExtra("product_id"));

		// The latest popup is the first-visit prompt, and tapping tv_cancle on it must start the
		// explanation activity.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.tv_cancle).performClick();
		assertEquals(Life_House_explain_Activity.class.getName(), UiWait.started(life).getComponent().getClassName());
		// The explanation screen is built without the started intent, because the only check is
		// the URL its WebView loads: the server base plus page/life_address.html.
		Life_House_explain_Activity explain = Robolectric.buildActivity(Life_House_explain_Activity.class).setup().get();
		assertEquals(server.base() + "page/life_address.html", shadowOf((WebView) explain.findViewById(R.id.m_webView)).getLastLoadedUrl());
	}
}
