/*
 * Walks the wash order list filtered by status 1000, and each order's detail screen, against a
 * stub server started per test. A pending order is cancelled from its detail, a finished one is
 * deleted from its list row, and a free order is checked for captcha, plate, call popup and
 * navigation before it is deleted. Each removal is confirmed through the latest popup's sure
 * button. It is then checked twice: the list shrinks and the store's wash_order row moves to
 * status 1006. Row positions shift after each removal, so the indices used later refer to the
 * shortened list.
 */
package com.gartetro.yxzj.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartetro.stubserver.StubServer;
import com.gartetro.yxzj.Backend;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.amapnavi.SimpleNaviActivity;
import com.gartetro.yxzj.business.httpbusiness.AppBusiness;
import com.gartetro.yxzj.view.activity.wash_car.WashOrderDetailsActivity;
import com.gartetro.yxzj.view.activity.wash_car.WashOrderListActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** W5–W6: my wash orders (as a free booking opens them, order_status 1000) and an order's detail. */
@RunWith(RobolectricTestRunner.class)
public class WashOrdersTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = Backend.start();
		Ui.login(TestLogin.USER);
		AppBusiness.getInstance().getParameterList();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Re-populates on every call so the children match the adapter after each deletion. Index 0
	 * maps to child 1.
	 */
	private static View row(ListView list, int i) {
		shadowOf(list).populateItems();
		return list.getChildAt(i + 1); // 下拉刷新列表的头
	}

	/**
	 * Clicks sure in whichever popup opened last. It must be called right after the action that
	 * opened the confirm popup.
	 */
	private static void sure() {
		PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ask.getContentView().findViewById(R.id.tv_sure).performClick();
	}

	/**
	 * Built from the intent the list started. Returns once the status text is non-empty, i.e.
	 * after the detail request has filled the screen.
	 */
	private static WashOrderDetailsActivity detail(Intent i) throws Exception {
		WashOrderDetailsActivity d = Robolectric.buildActivity(WashOrderDetailsActivity.class, i).setup().get();
		TextView status = (TextView) d.findViewById(R.id.tv_status);
		UiWait.until(() -> status.length() > 0);
		return d;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void ordersAreCancelledDeletedAndNavigatedTo() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), WashOrderListActivity.class).putExtra("order_status", "1000");
		WashOrderListActivity orders = Robolectric.buildActivity(WashOrderListActivity.class, i).setup().get();
		ListView list = ((PullToRefreshListView) orders.findViewById(R.id.listview)).getRefreshableView();
		// Waits until the adapter reports 4 items before rows are read.
		UiWait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		// 新的在前：待支付的内饰精洗、待评价的免费洗车、已完成的内饰精洗
		assertTrue(UiWait.text(row(list, 0)).contains("取消订单"));
		assertTrue(UiWait.text(row(list, 2)).contains("删除订单"));

		// 待支付订单的详情：取消
		list.performItemClick(row(list, 0), 1, 1);
		// Position 1 counts the header, so it is the first order.
		WashOrderDetailsActivity pending = detail(UiWait.started(orders));
		assertEquals("待支付", text(pending, R.id.tv_status));
		assertEquals("￥108.00", text(pending, R.id.tv_total_price));
		// A pending order shows no captcha row.
		assertEquals(View.GONE, pending.findViewById(R.id.rl_order_captcha).getVisibility());
		pending.findViewById(R.id.rl_cancle).performClick();
		sure();
		UiWait.until(pending::isFinishing);
		assertEquals("订单取消成功!", ShadowToast.getTextOfLatestToast());
		assertEquals("1006", server.store().find("wash_order", "order_id", "13").s("order_status"));
		// The cancel also refreshes the list: 4 items become 3.
		UiWait.until(() -> list.getAdapter().getCount() == 3);

		// 已完成的删除
		row(list, 1).findViewById(R.id.rl_cancle).performClick();
		// With the pending order gone, row 1 is the completed order 12. It is deleted straight
		// from its row's button without opening the detail screen.
		sure();
		UiWait.until(() -> list.getAdapter().getCount() == 2);
		assertEquals("1006", server.store().find("wash_order", "order_id", "12").s("order_status"));

		// 待评价的免费洗车：验证码、车牌、客服电话、导航到店，可删除
		list.performItemClick(row(list, 0), 1, 1);
		// Only the free order 11 and the header remain before this, so row 0 is that order.
		WashOrderDetailsActivity done = detail(UiWait.started(orders));
		assertEquals("580213", text(done, R.id.tv_order_captcha));
		assertEquals("豫A8K2M6", text(done, R.id.tv_car_num));
		done.findViewById(R.id.ll_call_phone).performClick();
		assertTrue(UiWait.text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).contains("0371-55667799"));
		done.findViewById(R.id.tv_address).performClick();
		// Tapping the address starts the navigation activity.
		assertEquals(SimpleNaviActivity.class.getName(), UiWait.started(done).getComponent().getClassName());
		done.findViewById(R.id.rl_cancle).performClick();
		sure();
		// Deleting the last order empties the list, and the no-data view takes its place.
		UiWait.until(() -> orders.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
		assertEquals("1006", server.store().find("wash_order", "order_id", "11").s("order_status"));
	}
}
