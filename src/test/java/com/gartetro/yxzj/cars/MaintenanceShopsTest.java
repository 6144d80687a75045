/*
 * Lists maintenance shops, reached from the car hub, and filters them. The list starts filtered by
 * the default car's brand shown in tv_car_brand. A shop type picked from a popup narrows it
 * further. Tapping a list row or a map marker's image opens the shop detail with that shop's
 * provider_id. The map is expected to hold one marker per filtered shop. A clicked marker adds an
 * info view as a further child.
 */
package com.gartetro.yxzj.cars;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.view.activity.buy_car.CarSuperiorActivity;
import com.gartetro.yxzj.view.activity.car_maintenance.Car_Maintenance_ShoppingList_Activity;
import com.gartetro.yxzj.view.activity.car_maintenance.Maintance_Shop_Detail_Activity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/** Maintenance shops from the car hub: list filtered by the default car's brand, then by shop type. */
public class MaintenanceShopsTest extends LoggedIn {

	@Before
	public void locate() throws Exception {
		// Each test needs a first location fix, because the list is ordered by distance from it.
		Ui.locate();
	}

	@Test
	public void shopsOfMyBrandAndTypeOpenTheShop() throws Exception {
		CarSuperiorActivity hub = Robolectric.buildActivity(CarSuperiorActivity.class).setup().get();
		hub.findViewById(R.id.rl_car_maintenance).performClick();
		Intent open = Ui.started(hub);
		Car_Maintenance_ShoppingList_Activity shops = Robolectric.buildActivity(Car_Maintenance_ShoppingList_Activity.class, open).setup().get();
		ListView list = ((PullToRefreshListView) shops.findViewById(R.id.pull_refresh_scrollview)).getRefreshableView();
		// 默认爱车是大众：不限品牌和限大众的 8 家门店，离江汉路最近的在前
		Ui.rows(list, 9);
		assertEquals("大众", ((TextView) shops.findViewById(R.id.tv_car_brand)).getText().toString());
		shops.findViewById(R.id.ll_provider_type_list).performClick();
		ListView types = (ListView) UiWait.popup().findViewById(R.id.data_list);
		Ui.rows(types, 5);
		// Type row 1 selects 维修保养. The list then drops to three rows: two shops and the header.
		types.performItemClick(types.getChildAt(1), 1, 1);
		Ui.rows(list, 3);
		assertEquals("维修保养", ((TextView) shops.findViewById(R.id.tv_provider_type_list)).getText().toString());
		assertEquals("武汉武昌精典汽车服务中心", ((TextView) list.getChildAt(1).findViewById(R.id.tv_provider_name)).getText().toString());
		// Child 1 is the nearest matching shop, provider 3.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent detail = Ui.started(shops);
		assertEquals(Maintance_Shop_Detail_Activity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3", detail.getStringExtra("provider_id"));
		// 地图上同样两家：点标记弹出门店信息，点图片进门店
		ViewGroup map = (ViewGroup) shops.findViewById(R.id.map);
		// Two map children, one per filtered shop. A clicked marker adds a third child, read as
		// child 2 below.
		Ui.until(() -> map.getChildCount() == 2);
		map.getChildAt(1).performClick();
		assertEquals("郑州二七途虎养车工场店", ((TextView) map.getChildAt(2).findViewById(R.id.title)).getText().toString());
		map.getChildAt(2).findViewById(R.id.iv_provider_img).performClick();
		// The info view's image opens the other shop, provider 1.
		assertEquals("1", Ui.started(shops).getStringExtra("provider_id"));
	}
}
