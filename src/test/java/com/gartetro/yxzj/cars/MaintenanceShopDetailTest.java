/*
 * Opens the detail screen of maintenance shop 3. It checks the name, service types, booking, phone
 * popup, navigation and reviews. A location fix is taken before the test, as for the other
 * map-related screens. Choosing a service type opens a popup listing its services. Its booking
 * button starts the pre-order screen with that type's id 302.
 */
package com.gartetro.yxzj.cars;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.amapnavi.SimpleNaviActivity;
import com.gartetro.yxzj.view.activity.car_maintenance.Maintance_Pre_Order_Activity;
import com.gartetro.yxzj.view.activity.car_maintenance.Maintance_Shop_Detail_Activity;
import com.gartetro.yxzj.view.activity.car_maintenance.Provider_Remark_List_Activity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** A maintenance shop: its service types and their services, reviews, call and navigation. */
public class MaintenanceShopDetailTest extends LoggedIn {

	@Before
	public void locate() throws Exception {
		// Ui.locate starts location through LocationHelper and waits until it holds a first fix.
		Ui.locate();
	}

	@Test
	public void shopShowsServicesReviewsCallAndRoute() throws Exception {
		Intent open = new Intent().putExtra("provider_id", "3");
		Maintance_Shop_Detail_Activity shop = Robolectric.buildActivity(Maintance_Shop_Detail_Activity.class, open).setup().get();
		TextView name = (TextView) shop.findViewById(R.id.tv_provideer_name);
		// The name fills in after the shop data loads. An empty name means the load is not
		// finished.
		Ui.until(() -> name.getText().length() > 0);
		assertEquals("武汉武昌精典汽车服务中心", name.getText().toString());
		// The count in parentheses matches the three service-type rows below.
		assertEquals("(3)", ((TextView) shop.findViewById(R.id.tv_provider_service_type_num)).getText().toString());
		ListView types = Ui.rows((ListView) shop.findViewById(R.id.data_list), 3);
		// Row 1 is the second service type, the one whose id 302 appears on the booking intent.
		types.performItemClick(types.getChildAt(1), 1, 1);
		// 轮胎服务：四轮定位、轮胎动平衡
		Ui.rows((ListView) UiWait.popup().findViewById(R.id.data_list), 2);
		UiWait.popup().findViewById(R.id.btn_maintance_yuyue).performClick();
		Intent book = Ui.started(shop);
		assertEquals(Maintance_Pre_Order_Activity.class.getName(), book.getComponent().getClassName());
		assertEquals("302", book.getStringExtra("service_type_id"));

		shop.findViewById(R.id.ll_dial).performClick();
		assertEquals("027-87654321", ((TextView) UiWait.popup().findViewById(R.id.tv_service_phone)).getText().toString());
		shop.findViewById(R.id.ll_address).performClick();
		// Tapping the address row starts the navigation screen.
		assertEquals(SimpleNaviActivity.class.getName(), Ui.started(shop).getComponent().getClassName());

		shop.findViewById(R.id.ll_provider_remark).performClick();
		Provider_Remark_List_Activity remarks = Robolectric.buildActivity(Provider_Remark_List_Activity.class, Ui.started(shop)).setup().get();
		ListView list = Ui.rows(((PullToRefreshListView) remarks.findViewById(R.id.pull_refresh_scrollview)).getRefreshableView(), 2);
		// UiWait.text gathers the list's text, so the review may appear in any row.
		assertEquals(true, UiWait.text(list).contains("技师很专业，保养过程可以看视频。"));
	}
}
