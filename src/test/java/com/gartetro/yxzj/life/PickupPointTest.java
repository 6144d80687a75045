/*
 * Checks the pickup-point list, the map screen for one point and the navigation screen, all backed
 * by a stub server that is started per test. Rows are read only after the adapter appears and
 * populateItems lays them out. Tapping an address yields an intent whose location extra feeds a
 * freshly built map activity. The map's navigation button yields the intent for the navigation
 * screen. The map screen is then rebuilt from only a location extra to check its fallback title.
 */
package com.gartetro.yxzj.life;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.gartetro.stubserver.StubServer;
import com.gartetro.yxzj.Backend;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.amapnavi.SimpleNaviActivity;
import com.gartetro.yxzj.view.activity.life_house.Life_House_Provider_Activity;
import com.gartetro.yxzj.view.activity.life_house.Show_Provider_Address_Map_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pickup points near me (from the order confirmation), one on the map, and navigation to it. */
@RunWith(RobolectricTestRunner.class)
public class PickupPointTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = Backend.start();
		Ui.login(TestLogin.USER);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void pointsAreSortedByDistanceAndOneIsShownAndNavigatedTo() throws Exception {
		Life_House_Provider_Activity points = Robolectric.buildActivity(Life_House_Provider_Activity.class).setup().get();
		ListView list = (ListView) points.findViewById(R.id.data_list);
		UiWait.until(() -> list.getAdapter() != null);
		// Robolectric does not lay out ListView rows by itself, and populateItems creates them so
		// getChildAt returns views.
		shadowOf(list).populateItems();
		// 我在江汉路：黄鹤楼店4.4公里，武汉站店更远
		assertEquals("车主生活馆（黄鹤楼店）", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
		assertEquals("4.4km", ((TextView) list.getChildAt(0).findViewById(R.id.tv_provider_distance)).getText().toString());
		assertEquals("车主生活馆（武汉站店）", ((TextView) list.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

		// 点地址：地理编码后在地图上显示
		list.getChildAt(0).findViewById(R.id.tv_address).performClick();
		Intent show = UiWait.started(points);
		// The location travels as a LatLonPoint parcelable, and its latitude is compared within
		// 1e-6.
		LatLonPoint at = show.getParcelableExtra("location");
		assertEquals(30.5446, at.getLatitude(), 1e-6);
		// The map activity is built from the exact intent the list started, so it receives the
		// same location extra.
		Show_Provider_Address_Map_Activity map = Robolectric.buildActivity(Show_Provider_Address_Map_Activity.class, show).setup().get();
		assertEquals("湖北省武汉市武昌区蛇山西山坡特1号", ((TextView) map.findViewById(R.id.tv_address_info)).getText().toString());
		ViewGroup mapView = (ViewGroup) map.findViewById(R.id.map);
		Marker pin = null;
		// The marker is found by scanning the map view's children for a Marker tag, and the last
		// match wins. If none matches, pin stays null and the longitude check throws
		// NullPointerException.
		for (int i = 0; i < mapView.getChildCount(); i++) {
			if (mapView.getChildAt(i).getTag() instanceof Marker) {
				pin = (Marker) mapView.getChildAt(i).getTag();
			}
		}
		assertEquals(114.3026, pin.getPosition().longitude, 1e-6);

		// iv_daohang starts the navigation activity, which is then built from that same intent.
		map.findViewById(R.id.iv_daohang).performClick();
		Intent navi = UiWait.started(map);
		assertEquals(SimpleNaviActivity.class.getName(), navi.getComponent().getClassName());
		SimpleNaviActivity guide = Robolectric.buildActivity(SimpleNaviActivity.class, navi).setup().get();
		TextView text = (TextView) guide.findViewById(R.id.tv_navi_text);
		// The route text arrives asynchronously, so only its leading phrase is polled for, and the
		// distance after it is not checked.
		UiWait.until(() -> text.getText().toString().startsWith("开始导航，全程约"));

		// a place without its pickup point shows under the plain title
		Show_Provider_Address_Map_Activity place = Robolectric.buildActivity(Show_Provider_Address_Map_Activity.class,
				new Intent().putExtra("location", at)).setup().get();
		// Given only a location extra and no pickup point, the subtitle must fall back to the
		// plain title.
		assertEquals("位置信息", UiWait.text(place, R.id.header_htv_subtitle));
	}
}
