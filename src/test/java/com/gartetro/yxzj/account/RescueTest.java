/*
 * Checks the rescue order list, the rescue map with its shop list, markers and call menu, and the
 * insurers' phone list, each against the server's store. The map test needs a device location
 * before the map screen opens. It then reads that same latitude back from the rescue order the
 * service call creates. Screens.row and marker find views the way the screen lays them out.
 */
package com.gartetro.yxzj.account;

import static com.gartetro.yxzj.UiWait.started;
import static com.gartetro.yxzj.UiWait.text;
import static com.gartetro.yxzj.UiWait.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.gartetro.stubserver.Row;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.amapnavi.SimpleNaviActivity;
import com.gartetro.yxzj.utils.LocationHelper;
import com.gartetro.yxzj.view.activity.insurance.Insurance_Phone_Activity;
import com.gartetro.yxzj.view.activity.my_rescue.My_Rescue_Map_List_Activity;
import com.gartetro.yxzj.view.activity.my_rescue.My_Rescue_Order_Activity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Rescue orders, the rescue and service map with its list and calls, navigation, and insurers' hotlines. */
public class RescueTest extends Screens {

	@Test
	public void rescueOrderShowsItsSteps() throws Exception {
		TestLogin.login();
		My_Rescue_Order_Activity orders = Robolectric.buildActivity(My_Rescue_Order_Activity.class).setup().get();
		final ViewPager pager = (ViewPager) orders.findViewById(R.id.id_viewpager);
		// Pages are added later, so the test waits for the first page before reading it.
		until(() -> pager.getChildCount() > 0);
		View page = pager.getChildAt(0);
		assertEquals("2016-02-26 15:02:00", text(page, R.id.tv_order_time));
		ListView steps = (ListView) page.findViewById(R.id.data_list);
		// The first order lists four steps.
		assertEquals(4, steps.getAdapter().getCount());
	}

	@Test
	public void mapListNavigationAndRescueCall() throws Exception {
		TestLogin.login();
		// A location is requested, and the test waits until LocationHelper holds it before the map
		// screen opens.
		LocationHelper.getInstance(RuntimeEnvironment.getApplication()).startLocation(true);
		until(() -> LocationHelper.lastAmapLocationl != null);
		final My_Rescue_Map_List_Activity map = Robolectric.buildActivity(My_Rescue_Map_List_Activity.class).setup().get();
		// the default car's brand filters the shops; the list is nearest first
		until(() -> "大众".equals(text(map, R.id.tv_car_brand)));
		final ListView list = ((PullToRefreshListView) map.findViewById(R.id.pull_refresh_scrollview)).getRefreshableView();
		until(() -> list.getAdapter() != null);
		// Nine shops pass the brand filter; row 1 is the second nearest.
		assertEquals(9, list.getAdapter().getCount());
		assertEquals("武汉江汉路车之美洗车店", text(row(list, 1), R.id.tv_provider_name));

		// a shop's marker on the map: its window guides there
		final ViewGroup mapView = (ViewGroup) map.findViewById(R.id.map);
		// The marker appears under the map view only after the shops load, so the test waits for
		// it before clicking.
		until(() -> marker(mapView, "武汉华通大众4S店") != null);
		marker(mapView, "武汉华通大众4S店").performClick();
		mapView.findViewById(R.id.ll_guid).performClick();
		Intent navi = started(map);
		assertEquals(SimpleNaviActivity.class.getName(), navi.getComponent().getClassName());

		// the call menu: the service line reports where the caller is, which opens a rescue order
		map.findViewById(R.id.btn_rescue_b).performClick();
		ViewGroup content = (ViewGroup) map.findViewById(android.R.id.content);
		// Items are picked by their position from the end of the content view's children: the last
		// dials and the third from last opens the insurers' phones. Any view added there or moved
		// shifts which item is clicked.
		content.getChildAt(content.getChildCount() - 1).performClick();
		assertEquals(Intent.ACTION_DIAL, shadowOf(map).getNextStartedActivity().getAction());
		// Dialing also files a rescue order for account 1 with status "1001"; the next check shows
		// it carries the requested location, to within 0.0001 degrees.
		until(() -> server.store().find("rescue_order", "account_id", "1", "status", "1001") != null);
		Row order = server.store().find("rescue_order", "account_id", "1", "status", "1001");
		assertEquals(LocationHelper.lastAmapLocationl.getLatitude(), order.d("car_latitude"), 0.0001);
		content.getChildAt(content.getChildCount() - 3).performClick();
		assertEquals(Insurance_Phone_Activity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void insurersHotlinesDial() throws Exception {
		TestLogin.login();
		Insurance_Phone_Activity phones = Robolectric.buildActivity(Insurance_Phone_Activity.class).setup().get();
		final ListView list = (ListView) phones.findViewById(R.id.data_list);
		until(() -> list.getAdapter() != null);
		// The list holds one row for each row of the insurance_company table.
		assertEquals(server.store().table("insurance_company").size(), list.getAdapter().getCount());
		assertEquals("中国人保财险", text(row(list, 0), R.id.tv_company_name));
		row(list, 0).findViewById(R.id.tv_company_phone).performClick();
		// Tapping a row's phone starts an intent whose data is the tel: URI of that number.
		assertEquals("tel:95518", shadowOf(phones).getNextStartedActivity().getDataString());
	}

	/** The map's marker (a view tagged with it) of the shop with this title. */
	private static View marker(ViewGroup mapView, String title) {
		// Searches only the map view's direct children. It returns the first child whose tag is a
		// Marker with an equal title, or null if there is none, which the wait above relies on.
		for (int k = 0; k < mapView.getChildCount(); k++) {
			Object tag = mapView.getChildAt(k).getTag();
			if (tag instanceof com.amap.api.maps.model.Marker && title.equals(((com.amap.api.maps.model.Marker) tag).getTitle())) {
				return mapView.getChildAt(k);
			}
		}
		return null;
	}
}
