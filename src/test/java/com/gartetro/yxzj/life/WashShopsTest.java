/*
 * Checks the wash map screen. For the seed user it waits for the free-wash banner and three
 * markers, opens one marker's info popup, follows it into the shop detail and on to the full
 * review list. A user without a car instead gets a popup leading to the add-car screen. Markers
 * are found as map children tagged with an AMap Marker. The server starts per test, but each test
 * logs in itself because the two tests use different accounts.
 */
package com.gartetro.yxzj.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.gartetro.stubserver.StubServer;
import com.gartetro.yxzj.Backend;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.view.activity.mycar.Add_Car_Activity;
import com.gartetro.yxzj.view.activity.wash_car.Wash_Car_Main_Activity;
import com.gartetro.yxzj.view.activity.wash_car.Wash_Provider_Remark_List_Activity;
import com.gartetro.yxzj.view.activity.wash_car.Wash_Shop_Detail_Activity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** W1–W2: wash shops near me on the map (Home's wash entry), my free washes, and a shop's detail and reviews. */
@RunWith(RobolectricTestRunner.class)
public class WashShopsTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = Backend.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Scans only direct children of the map, keeping those whose tag is a Marker. Returns an empty
	 * list when there are none, which keeps the wait polling.
	 */
	private static List<View> markers(ViewGroup map) {
		List<View> out = new ArrayList<>();
		for (int i = 0; i < map.getChildCount(); i++) {
			if (map.getChildAt(i).getTag() instanceof Marker) {
				out.add(map.getChildAt(i));
			}
		}
		return out;
	}

	@Test
	public void mapShowsShopsAndFreeWashesAndAShopOpens() throws Exception {
		Ui.login(TestLogin.USER);
		Wash_Car_Main_Activity main = Robolectric.buildActivity(Wash_Car_Main_Activity.class).setup().get();
		TextView info = (TextView) main.findViewById(R.id.tv_info);
		ViewGroup map = (ViewGroup) main.findViewById(R.id.map);
		UiWait.until(() -> "您还有3次免费洗车次数".equals(info.getText().toString()) && markers(map).size() == 3);
		// Stays null if no marker has the expected title. The click below then throws and fails
		// the test.
		View near = null;
		for (View m : markers(map)) {
			if ("武汉江汉路车之美洗车店".equals(((Marker) m.getTag()).getTitle())) {
				near = m;
			}
		}
		near.performClick();
		// The info popup is the parent of ll_content, found inside the map view.
		View pop = (View) map.findViewById(R.id.ll_content).getParent();
		assertEquals("<200m", ((TextView) pop.findViewById(R.id.tv_distance)).getText().toString());
		assertEquals("027-85701234", ((TextView) pop.findViewById(R.id.tv_phone_num)).getText().toString());
		pop.findViewById(R.id.ll_content).performClick();
		Intent open = UiWait.started(main);
		assertEquals("4", open.getStringExtra("provider_id"));

		Wash_Shop_Detail_Activity shop = Robolectric.buildActivity(Wash_Shop_Detail_Activity.class, open).setup().get();
		TextView name = (TextView) shop.findViewById(R.id.tv_provideer_name);
		ListView remarks = (ListView) shop.findViewById(R.id.remark_data_list);
		// Name and remarks load separately, so the wait needs both.
		UiWait.until(() -> name.length() > 0 && remarks.getAdapter() != null);
		assertEquals("武汉江汉路车之美洗车店", name.getText().toString());
		assertEquals("4分", ((TextView) shop.findViewById(R.id.tv_score)).getText().toString());
		// The detail shows 2 remarks, while the full review list below holds 3 items.
		assertEquals(2, remarks.getAdapter().getCount());
		shop.findViewById(R.id.ll_dial).performClick();
		PopupWindow call = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(UiWait.text(call.getContentView()).contains("027-85701234"));
		// Pulling up by 400 triggers the extra load that fills ll_image with 2 photos.
		Ui.pullUp(shop.findViewById(R.id.pull_refresh_scrollview_1), 400);
		ViewGroup photos = (ViewGroup) shop.findViewById(R.id.ll_image);
		UiWait.until(() -> photos.getChildCount() == 2);

		shop.findViewById(R.id.ll_provider_remark).performClick();
		Wash_Provider_Remark_List_Activity all = Robolectric.buildActivity(Wash_Provider_Remark_List_Activity.class, UiWait.started(shop)).setup().get();
		ListView list = ((PullToRefreshListView) all.findViewById(R.id.pull_refresh_scrollview)).getRefreshableView();
		UiWait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		shadowOf(list).populateItems();
		// Child 1 is the first row after the pull-to-refresh header.
		assertTrue(UiWait.text(list.getChildAt(1)).contains("价格实惠，内饰擦得仔细。"));
	}

	@Test
	public void withoutACarTheMapAsksToAddOne() throws Exception {
		// An account with no car, so the screen shows the add-car prompt instead of markers.
		Ui.login("13607109876");
		Wash_Car_Main_Activity main = Robolectric.buildActivity(Wash_Car_Main_Activity.class).setup().get();
		TextView info = (TextView) main.findViewById(R.id.tv_info);
		UiWait.until(() -> "完善爱车信息获得免费洗车52次".equals(info.getText().toString()));
		PopupWindow ask = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(UiWait.text(ask.getContentView()).contains("全年免费洗车52次"));
		// Confirming the prompt leads to Add_Car_Activity.
		ask.getContentView().findViewById(R.id.tv_sure).performClick();
		assertEquals(Add_Car_Activity.class.getName(), UiWait.started(main).getComponent().getClassName());
	}
}
