/*
 * Covers the workshop video of an order that is running, and the maintenance screens that are only
 * checked to open. The video button asks to confirm mobile data, then starts a view intent for the
 * workshop page. That URL carries device_id, from the ANDROID_ID set in LoggedIn, and ends with
 * account_id 1. The video activity given the bare page URL builds the same kind of URL into its
 * WebView. The second test only checks the titles of screens that have no further actions, and
 * that setup does not throw.
 */
package com.gartetro.yxzj.cars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.view.activity.car_maintenance.Maintance_Order_List_Activity;
import com.gartetro.yxzj.view.activity.car_maintenance.Video_Activity;
import com.gartetro.yxzj.view.activity.maintenance.MaintenanceActivity;
import com.gartetro.yxzj.view.activity.maintenance.OrderDetailsActivity;
import com.gartetro.yxzj.view.activity.maintenance.SelectCarTypeActivity;
import com.gartetro.yxzj.view.activity.mycar.Brand_Activity_C;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The workshop video of a running order, and the maintenance screens that go no further than their layout. */
public class MaintenanceScreensTest extends LoggedIn {

	@Test
	public void workshopVideoOfARunningOrder() throws Exception {
		Maintance_Order_List_Activity orders = Robolectric.buildActivity(Maintance_Order_List_Activity.class).setup().get();
		// Three rows including the header. Child 1 is the first order, whose video button is
		// pressed.
		ListView list = Ui.rows(((PullToRefreshListView) orders.findViewById(R.id.pull_refresh_scrollview)).getRefreshableView(), 3);
		list.getChildAt(1).findViewById(R.id.btn_video).performClick();
		// 非 WiFi 时先确认流量
		UiWait.popup().findViewById(R.id.tv_sure).performClick();
		Intent video = Ui.started(orders);
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		// The page address is built on the stub server's base URL. The URL is passed as the
		// message so a failure shows the whole URL.
		assertTrue(video.getDataString(), video.getDataString().startsWith(server.base() + "page/workshop_live_3.html?device_id="));
		assertTrue(video.getDataString().endsWith("&account_id=1"));

		// The extra key "vidio_address" is used as the activity reads it. The activity appends
		// device_id and account_id itself before loading.
		Video_Activity player = Robolectric.buildActivity(Video_Activity.class, new Intent().putExtra("vidio_address", server.base() + "page/workshop_live_3.html")).setup().get();
		String url = shadowOf((WebView) player.findViewById(R.id.m_webView)).getLastLoadedUrl();
		assertTrue(url, url.startsWith(server.base() + "page/workshop_live_3.html?device_id=") && url.endsWith("&account_id=1"));
	}

	@Test
	public void screensWithoutJobsOpen() throws Exception {
		MaintenanceActivity home = Robolectric.buildActivity(MaintenanceActivity.class).setup().get();
		// MaintenanceActivity starts Brand_Activity_C as soon as it is set up.
		assertEquals(Brand_Activity_C.class.getName(), Ui.started(home).getComponent().getClassName());
		assertEquals("维修保养", ((TextView) home.findViewById(R.id.header_htv_subtitle)).getText().toString());
		SelectCarTypeActivity type = Robolectric.buildActivity(SelectCarTypeActivity.class).setup().get();
		assertEquals("选择车型", ((TextView) type.findViewById(R.id.header_htv_subtitle)).getText().toString());
		// Only checks that setup completes without throwing.
		Robolectric.buildActivity(OrderDetailsActivity.class).setup();
	}
}
