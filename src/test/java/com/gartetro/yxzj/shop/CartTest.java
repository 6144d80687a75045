/*
 * Drives the cart screen against seeded ugo_cart rows: ticking, quantity, select-all, delete in
 * edit mode, and checkout split by shop. After each step it checks both the shown total and the
 * server store. line builds a row view straight from the adapter on each call, so it reflects
 * current data, and open waits for the adapter. Two tests change the store so the server refuses
 * an action: one lowers stock, and one removes a cart row the screen still shows.
 */
package com.gartetro.yxzj.shop;

import static com.gartetro.yxzj.UiWait.settle;
import static com.gartetro.yxzj.UiWait.started;
import static com.gartetro.yxzj.UiWait.text;
import static com.gartetro.yxzj.UiWait.toast;
import static com.gartetro.yxzj.UiWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.bean.goodorders.Order_Details;
import com.gartetro.yxzj.view.activity.ygw.Good_Cart_Activity;
import com.gartetro.yxzj.view.activity.ygw.Order_Confirm_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Manage the cart (tick, select all, quantity, delete, total) and check out split by shop. */
public class CartTest extends Shop {

	@Test
	public void tickingCountingAndSelectingAllKeepTheCartInTheStandIn() throws Exception {
		TestLogin.login();
		Good_Cart_Activity cart = open();
		// seed: 2 × 曼牌机油滤清器 (39, ticked), 1 × 3M 洗车液 (49)
		assertEquals("￥78.00", text(cart, R.id.gwc_price));
		assertEquals("去结算(2)", text(cart, R.id.jiesuan));

		line(cart, 1).findViewById(R.id.goodselect_cb).performClick();
		until(() -> "￥127.00".equals(text(cart, R.id.gwc_price)));
		assertEquals(1, row("ugo_cart", "cart_id", "2").i("is_selected"));
		assertTrue(((CheckBox) cart.findViewById(R.id.allselect)).isChecked());
		// Lets pending asynchronous work finish before the next tap.
		settle();

		line(cart, 0).findViewById(R.id.tv_add).performClick();
		// One more filter: 3 × 39 + 49 = 166.
		until(() -> "￥166.00".equals(text(cart, R.id.gwc_price)));
		assertEquals(3, row("ugo_cart", "cart_id", "1").i("product_count"));

		cart.findViewById(R.id.allselect).performClick();
		// Select-all was on, so tapping it unticks both lines. The total falls to 0 and both store
		// rows are unticked.
		until(() -> "￥0.00".equals(text(cart, R.id.gwc_price)));
		assertEquals(0, row("ugo_cart", "cart_id", "1").i("is_selected"));
		assertEquals(0, row("ugo_cart", "cart_id", "2").i("is_selected"));
		cart.findViewById(R.id.jiesuan).performClick();
		toast("请先选择商品");

		// edit mode: tick the wash liquid and delete it
		cart.findViewById(R.id.tv_status).performClick();
		assertEquals(View.VISIBLE, cart.findViewById(R.id.delete_rl).getVisibility());
		line(cart, 1).findViewById(R.id.goodselect_cb).performClick();
		// In edit mode only the wash liquid is ticked, so the total is 49.
		until(() -> "￥49.00".equals(text(cart, R.id.gwc_price)));
		cart.findViewById(R.id.delete_good).performClick();
		until(() -> list(cart).getAdapter().getCount() == 1);
		// The deleted line is gone from the store, not just from the list.
		assertNull(row("ugo_cart", "cart_id", "2"));
	}

	@Test
	public void aRefusedQuantityKeepsTheCountThatTheStandInHolds() throws Exception {
		TestLogin.login();
		// Stock 2 equals the current count, so adding one more is refused.
		server.store().find("ugo_product", "product_id", "2").put("stock", 2);
		Good_Cart_Activity cart = open();
		line(cart, 0).findViewById(R.id.tv_add).performClick();
		toast("修改失败库存不足，仅剩2件");
		// Count and total stay at 2 and 2 × 39 = 78 after the refusal.
		assertEquals("2", text(line(cart, 0), R.id.tv_num));
		assertEquals("￥78.00", text(cart, R.id.gwc_price));
	}

	@Test
	public void aDeleteThatTheStandInRefusesIsReportedAsFailed() throws Exception {
		TestLogin.login();
		Good_Cart_Activity cart = open();
		cart.findViewById(R.id.tv_status).performClick();
		line(cart, 1).findViewById(R.id.goodselect_cb).performClick();
		// Both lines are ticked now: 78 + 49 = 127.
		until(() -> "￥127.00".equals(text(cart, R.id.gwc_price)));
		settle();
		// Removes the row from the store while the screen still lists it, so the server rejects
		// the delete.
		server.store().removeWhere("ugo_cart", "cart_id", "2");
		cart.findViewById(R.id.delete_good).performClick();
		toast("删除失败购物车中没有该商品");
	}

	@Test
	public void checkoutSplitsTheTickedGoodsByShop() throws Exception {
		TestLogin.login();
		// Ticks the second line in the store before the screen loads, so both lines go to
		// checkout.
		server.store().find("ugo_cart", "cart_id", "2").put("is_selected", 1);
		Good_Cart_Activity cart = open();
		cart.findViewById(R.id.jiesuan).performClick();
		until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListView shops = (ListView) popup.findViewById(R.id.data_list);
		// The two ticked goods belong to two shops, so the popup lists two shop cards.
		assertEquals(2, shops.getAdapter().getCount());
		View second = shops.getAdapter().getView(1, null, shops);
		assertEquals("武汉车品汇旗舰店", text(second, R.id.tv_provider_name));
		assertEquals("共1件商品,", text(second, R.id.tv_product_count));
		assertEquals("合计￥49.0", text(second, R.id.tv_product_price));
		second.findViewById(R.id.tv_buy).performClick();
		Intent confirm = started(cart);
		assertEquals(Order_Confirm_Activity.class.getName(), confirm.getComponent().getClassName());
		// Unchecked cast of the serialized extra. Only the chosen shop's single line, product 5,
		// is passed.
		List<Order_Details> lines = (List<Order_Details>) confirm.getSerializableExtra("product_info_list");
		assertEquals("5", lines.get(0).getProduct_id());
		assertEquals(1, lines.size());
		// Starting checkout for one shop leaves the cart open.
		assertFalse(cart.isFinishing());
	}

	private static Good_Cart_Activity open() throws Exception {
		Good_Cart_Activity cart = Robolectric.buildActivity(Good_Cart_Activity.class).setup().get();
		until(() -> list(cart).getAdapter() != null);
		return cart;
	}

	private static ListView list(Good_Cart_Activity cart) {
		return (ListView) cart.findViewById(R.id.data_list);
	}

	/** The row of a cart line as the list shows it now. */
	private static View line(Good_Cart_Activity cart, int i) {
		// A null convertView makes the adapter build a fresh row on each call. Its text matches
		// the data at that moment, and its click listeners belong to that new view.
		return list(cart).getAdapter().getView(i, null, list(cart));
	}
}
