/*
 * Opens the car market with both of its tabs, filters them by a brand from the brand popup and
 * opens a car. Then it searches cars by name from the search screen. Each tab is a fragment, so
 * cars finds the list inside the fragment of the tab's class. Row counts before and after the
 * brand pick show that both lists follow the filter.
 */
package com.gartetro.yxzj.cars;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.view.activity.buy_car.CarDetailActivity;
import com.gartetro.yxzj.view.activity.buy_car.CarListActivity;
import com.gartetro.yxzj.view.activity.buy_car.SearchCarActivity;
import com.gartetro.yxzj.view.activity.buy_car.YouXinCarMarketActivity;
import com.gartetro.yxzj.view.fragment.carmark.JinKouCarFragment;
import com.gartetro.yxzj.view.fragment.carmark.ZhongGuiCarFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The car market: imported and domestic cars by brand, and searching cars by name. */
public class CarMarketTest extends LoggedIn {

	private static ListView cars(YouXinCarMarketActivity market, Class<?> tab) {
		// Returns the list of the first fragment of that class, which must already have its view,
		// since getView is read with no check; a missing tab fails the test.
		for (Fragment f : market.getSupportFragmentManager().getFragments()) {
			if (tab.isInstance(f)) {
				// Here the view with this id is cast straight to ListView, while CarListActivity
				// below unwraps it with getRefreshableView.
				return (ListView) f.getView().findViewById(R.id.pull_refresh_scrollview);
			}
		}
		throw new AssertionError(tab + " not shown");
	}

	@Test
	public void marketListsEachClassByBrand() throws Exception {
		YouXinCarMarketActivity market = Robolectric.buildActivity(YouXinCarMarketActivity.class, new Intent().putExtra("type", "1001")).setup().get();
		// Both tab fragments must exist before either list is looked up.
		Ui.until(() -> market.getSupportFragmentManager().getFragments().size() == 2);
		ListView imported = Ui.rows(cars(market, JinKouCarFragment.class), 2);
		ListView domestic = Ui.rows(cars(market, ZhongGuiCarFragment.class), 4);
		// Type "1001" opens the market on its second page.
		assertEquals(1, ((android.support.v4.view.ViewPager) market.findViewById(R.id.viewPager)).getCurrentItem());

		market.findViewById(R.id.tv_brand_name).performClick();
		ListView brands = Ui.rows((ListView) UiWait.popup().findViewById(R.id.data_list), 6);
		// Position 5 is the sixth brand; after the pick each list holds one car.
		brands.performItemClick(brands.getChildAt(5), 5, 5);
		assertEquals("丰田", ((TextView) market.findViewById(R.id.tv_brand_name)).getText().toString());
		Ui.rows(imported, 1);
		Ui.rows(domestic, 1);
		assertEquals("2016款 丰田普拉多 2.7L 中东版", ((TextView) imported.getChildAt(0).findViewById(R.id.tv_car_name)).getText().toString());
		// The domestic car picked is car 3.
		domestic.performItemClick(domestic.getChildAt(0), 0, 0);
		Intent detail = Ui.started(market);
		assertEquals(CarDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("3", detail.getStringExtra("car_id"));
	}

	@Test
	public void searchFindsCarsByName() throws Exception {
		SearchCarActivity search = Robolectric.buildActivity(SearchCarActivity.class).setup().get();
		search.findViewById(R.id.ll_search).performClick();
		EditText key = (EditText) search.findViewById(R.id.et_search);
		key.setText("大众");
		// The search runs from the keyboard's search action; no button is clicked.
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Intent open = Ui.started(search);
		assertEquals("大众", open.getStringExtra("car_key"));
		CarListActivity found = Robolectric.buildActivity(CarListActivity.class, open).setup().get();
		ListView list = Ui.rows(((PullToRefreshListView) found.findViewById(R.id.pull_refresh_scrollview)).getRefreshableView(), 3);
		// Three cars match the key, and row 1 is checked by name.
		assertEquals("2016款 大众帕萨特 1.8TSI DSG尊荣版", ((TextView) list.getChildAt(1).findViewById(R.id.tv_car_name)).getText().toString());
	}
}
