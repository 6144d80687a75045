/*
 * Checks the goods shop screen. It covers the three top tabs, the first category's grid and
 * child-category pager, a second category, and opening a good's detail. It also covers car-parts
 * mode set through the from_type extra, and search with a hit and a miss. Constant.goodsMap is
 * cleared before the category tests so entries left in that static map by an earlier test do not
 * carry over. Grids come from fragments that inflate and load asynchronously, so grid polls until
 * the adapter is set.
 */
package com.gartetro.yxzj.shop;

import static com.gartetro.yxzj.UiWait.shown;
import static com.gartetro.yxzj.UiWait.started;
import static com.gartetro.yxzj.UiWait.text;
import static com.gartetro.yxzj.UiWait.until;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.bean.Good;
import com.gartetro.yxzj.projectconfig.Constant;
import com.gartetro.yxzj.view.activity.ygw.GoodDetailActivity;
import com.gartetro.yxzj.view.activity.ygw.SearchGood_Activity;
import com.gartetro.yxzj.view.activity.ygw.YouShop_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Browse goods by category and child category, car-parts mode, search. */
public class BrowseGoodsTest extends Shop {

	@Test
	public void categoriesShowTheirChildCategoriesAndGoods() throws Exception {
		Constant.goodsMap.clear();
		YouShop_Activity shop = Robolectric.buildActivity(YouShop_Activity.class).setup().get();
		ViewGroup tabs = (ViewGroup) shop.findViewById(R.id.ll_title);
		// Polls until all three category tabs exist. shown joins each tab's text followed by a
		// newline.
		until(() -> tabs.getChildCount() == 3);
		assertEquals("汽车配件\n美容清洗\n车载电器\n", shown(tabs));
		// 汽车配件 -> 机油滤清: best sellers first
		assertEquals("曼牌机油滤清器 W811/80,壳牌喜力HX7 5W-40 半合成机油", names(grid(shop.findViewById(R.id.fl_content))));
		// its child category tabs: 轮胎轮毂
		Fragment parts = shop.getSupportFragmentManager().getFragments().get(0);
		// The child-category tab strip is the first child of the indicator view.
		ViewGroup childTabs = (ViewGroup) ((ViewGroup) parts.getView().findViewById(R.id.indicator)).getChildAt(0);
		assertEquals("机油滤清\n轮胎轮毂\n雨刮灯具\n", shown(childTabs));
		childTabs.getChildAt(1).performClick();
		// Tapping child tab 1 moves the pager to page 1. That page's fragment is index 1 in the
		// child fragment manager.
		assertEquals(1, ((ViewPager) parts.getView().findViewById(R.id.pager)).getCurrentItem());
		assertEquals("米其林浩悦 205/55R16 轮胎", names(grid(parts.getChildFragmentManager().getFragments().get(1).getView())));
		tabs.getChildAt(1).performClick();
		View beauty = shop.getSupportFragmentManager().getFragments().get(1).getView();
		assertEquals("3M 高泡洗车液", names(grid(beauty)));

		GridView g = grid(shop.findViewById(R.id.fl_content));
		// A null view is passed, so the item listener must work from position 0 alone. The good
		// there opens with product id 2.
		g.performItemClick(null, 0, 0);
		Intent detail = started(shop);
		assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("2", detail.getStringExtra("product_id"));
	}

	@Test
	public void carPartsModeShowsOnlyTheCarChildCategories() throws Exception {
		Constant.goodsMap.clear();
		Intent intent = new Intent().putExtra("from_type", "汽车配件");
		YouShop_Activity shop = Robolectric.buildActivity(YouShop_Activity.class, intent).setup().get();
		assertEquals("汽车配件", text(shop, R.id.tv_title));
		// In car-parts mode the top category strip is hidden, and the title shows the mode.
		assertEquals(View.GONE, shop.findViewById(R.id.horizontalScrollView).getVisibility());
		assertEquals("曼牌机油滤清器 W811/80,壳牌喜力HX7 5W-40 半合成机油", names(grid(shop.findViewById(R.id.fl_content))));
	}

	@Test
	public void searchFindsGoodsByName() throws Exception {
		YouShop_Activity shop = Robolectric.buildActivity(YouShop_Activity.class).setup().get();
		shop.findViewById(R.id.iv_search).performClick();
		SearchGood_Activity search = Robolectric.buildActivity(SearchGood_Activity.class, started(shop)).setup().get();
		EditText key = (EditText) search.findViewById(R.id.searchg);
		key.setText("机油");
		// Fires the keyboard's search action, which is what starts a search.
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		GridView g = ((PullToRefreshGridView) search.findViewById(R.id.ygwlv_gv)).getRefreshableView();
		until(() -> g.getAdapter() != null);
		assertEquals("曼牌机油滤清器 W811/80,壳牌喜力HX7 5W-40 半合成机油", names(g));
		key.setText("不存在的商品");
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// A name with no match shows the no-data view instead of goods.
		until(() -> search.findViewById(R.id.ll_nodata).getVisibility() == View.VISIBLE);
	}

	/** The goods grid of a category screen once loaded. */
	private static GridView grid(View root) throws Exception {
		// The grid view may not exist until its fragment inflates, so both the view and its
		// adapter are polled.
		until(() -> root.findViewById(R.id.ygwlv_gv) != null
				&& ((PullToRefreshGridView) root.findViewById(R.id.ygwlv_gv)).getRefreshableView().getAdapter() != null);
		return ((PullToRefreshGridView) root.findViewById(R.id.ygwlv_gv)).getRefreshableView();
	}

	/**
	 * Joins product names with commas in adapter order. Returns an empty string for an empty
	 * adapter, and throws ClassCastException if an item is not a Good.
	 */
	private static String names(GridView g) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < g.getAdapter().getCount(); i++) {
			b.append(i > 0 ? "," : "").append(((Good) g.getAdapter().getItem(i)).getProduct_name());
		}
		return b.toString();
	}
}
