/*
 * Exercises the rental cart against a per-test stub server. It checks that the total and the
 * checkout count follow item selection and quantity, and that each change is written to the
 * server's life_cart rows. The steps must run in order. The tent starts selected, the fridge is
 * selected and incremented, then everything is deselected. Edit mode then deletes the tent, and
 * the fridge is checked out.
 */
package com.gartetro.yxzj.life;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetro.stubserver.StubServer;
import com.gartetro.yxzj.Backend;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.bean.life_house.Life_House_Order_Product_Info;
import com.gartetro.yxzj.view.activity.life_house.Life_House_Good_Cart_Activity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The rental cart (from the life house's cart button): selection, quantities, delete, totals from the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RentalCartTest {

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

	/**
	 * Robolectric does not lay out ListView rows, so the helper populates them before every lookup
	 * and so picks up rows rebuilt after a data change.
	 */
	private static View row(ListView list, int i) {
		shadowOf(list).populateItems();
		return list.getChildAt(i);
	}

	@Test
	public void cartTotalsFollowSelectionAndQuantities() throws Exception {
		Life_House_Good_Cart_Activity cart = Robolectric.buildActivity(Life_House_Good_Cart_Activity.class).setup().get();
		ListView list = (ListView) cart.findViewById(R.id.data_list);
		TextView total = (TextView) cart.findViewById(R.id.gwc_price);
		TextView checkout = (TextView) cart.findViewById(R.id.jiesuan);
		// 帐篷已选：租金20×1天 + 押金300
		UiWait.until(() -> list.getAdapter() != null && "￥320.00".equals(total.getText().toString()));
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("去结算(1)", checkout.getText().toString());
		// 选上冰箱（30/天，押金500），再加一件
		row(list, 1).findViewById(R.id.goodselect_cb).performClick();
		// Selecting the fridge adds one day's rent and one deposit: 320 + 30 + 500 = 850.
		UiWait.until(() -> "￥850.00".equals(total.getText().toString()));
		row(list, 1).findViewById(R.id.tv_add).performClick();
		// Each extra piece adds its rent and deposit again: 850 + 30 + 500 = 1380, so the deposit
		// is charged per piece.
		UiWait.until(() -> "￥1380.00".equals(total.getText().toString()));
		// The count is in pieces, not rows: one tent plus two fridges gives 3.
		assertEquals("去结算(3)", checkout.getText().toString());
		// The rent alone for one day is 20 for the tent plus 30 × 2 for the fridges, which gives
		// 80.
		assertEquals("￥80.0", ((TextView) cart.findViewById(R.id.tv_rent)).getText().toString());
		// Quantity and selection are read from the server row, so each tap must be persisted and
		// not only redrawn.
		assertEquals(2, server.store().find("life_cart", "cart_id", "2").i("product_count"));
		assertEquals(1, server.store().find("life_cart", "cart_id", "2").i("is_selected"));

		// 全不选：总价归零，商城购物车不受影响
		cart.findViewById(R.id.allselect).performClick();
		UiWait.until(() -> "￥0.00".equals(total.getText().toString()));
		// Turning select-all off clears is_selected on every life_cart row of account 1, while the
		// ugo_cart row keeps its selection.
		assertEquals(0, server.store().count("life_cart", "account_id", "1", "is_selected", "1"));
		assertEquals(1, server.store().find("ugo_cart", "cart_id", "1").i("is_selected"));
		ShadowToast.reset();
		checkout.performClick();
		// With nothing selected, checkout only shows a toast.
		assertEquals("请先选择商品", ShadowToast.getTextOfLatestToast());

		// 编辑：勾选帐篷删除
		cart.findViewById(R.id.tv_status).performClick();
		// In edit mode the checkbox still writes is_selected to the server, and that write is
		// polled for before deleting so the delete acts on the tent.
		row(list, 0).findViewById(R.id.goodselect_cb).performClick();
		UiWait.until(() -> server.store().find("life_cart", "cart_id", "1").i("is_selected") == 1);
		UiWait.until(() -> "去结算(1)".equals(checkout.getText().toString()));
		cart.findViewById(R.id.delete_good).performClick();
		UiWait.until(() -> list.getAdapter().getCount() == 1);
		// Only the fridge's row remains for account 1 after the delete.
		assertEquals(1, server.store().count("life_cart", "account_id", "1"));

		// 选上冰箱去结算
		row(list, 0).findViewById(R.id.goodselect_cb).performClick();
		// The count 2 comes from the fridge's quantity of two, not from the single remaining row.
		UiWait.until(() -> "去结算(2)".equals(checkout.getText().toString()));
		checkout.performClick();
		// Checkout passes the selected items as a serializable list, and the fridge keeps the
		// quantity 2 set earlier.
		List<Life_House_Order_Product_Info> wanted = (List<Life_House_Order_Product_Info>) UiWait.started(cart).getSerializableExtra("product_info_list");
		assertEquals("2", wanted.get(0).getProduct_id());
		assertEquals(2, wanted.get(0).getProduct_count().intValue());
	}
}
