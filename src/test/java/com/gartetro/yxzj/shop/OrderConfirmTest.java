/*
 * Builds the order confirm screen, either from the detail screen's buy-now intent or from a
 * product list intent, and waits until the pay price is shown. The address and coupon pickers are
 * real screens built from the intents the confirm screen starts, and their results are handed back
 * with receiveResult. Submitting creates the order on the server, which sets the price and decides
 * whether the coupon may be used. The tests check the stored order and coupon rows as well as the
 * screen.
 */
package com.gartetro.yxzj.shop;

import static com.gartetro.yxzj.UiWait.started;
import static com.gartetro.yxzj.UiWait.text;
import static com.gartetro.yxzj.UiWait.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.gartetro.stubserver.Row;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.view.activity.pay.Pay_Cashier_Activity;
import com.gartetro.yxzj.view.activity.ygw.GoodAddress_Activity;
import com.gartetro.yxzj.view.activity.ygw.GoodDetailActivity;
import com.gartetro.yxzj.view.activity.ygw.Order_Confirm_Activity;
import com.gartetro.yxzj.view.activity.ygw.YHJ_Activity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Confirm a goods order with the address and coupon pickers; the stand-in prices it, then the cashier opens. */
public class OrderConfirmTest extends Shop {

	@Test
	public void buyNowPricesTheOrderWithTheBestCouponAndOpensTheCashier() throws Exception {
		TestLogin.login();
		// Gives the user an unused coupon 4 as record 90. In this test the confirm screen applies
		// it without any picking.
		server.store().insert("account_coupon", Row.of("record_id", "90", "account_id", "1", "coupon_id", "4", "is_used", 0));
		GoodDetailActivity d = Robolectric.buildActivity(GoodDetailActivity.class, new Intent().putExtra("product_id", "1")).setup().get();
		until(() -> text(d, R.id.tv_product_name).length() > 0);
		d.findViewById(R.id.once_buy).performClick();
		// The buy-now intent is opened unchanged, so the confirm screen sees exactly what the
		// detail screen passed.
		Order_Confirm_Activity c = open(started(d));
		// 229 with the 10 yuan mall coupon, free shipping from 99
		assertEquals("共1件商品", text(c, R.id.good_count));
		assertEquals("￥229.00", text(c, R.id.order_price));
		assertEquals("您已经使用10.00元优惠券", text(c, R.id.tv_coupon_info));
		assertEquals("￥0.00", text(c, R.id.tv_shipping_price));
		assertEquals("张伟", text(c, R.id.tv_contact_name));
		assertEquals("花园路与农业路交叉口国贸中心A座1806", text(c, R.id.tv_address_des));

		// the address picker: another of the user's addresses
		c.findViewById(R.id.tv_edit_address).performClick();
		Intent pick = started(c);
		// The picker receives the currently chosen address id, 1.
		assertEquals("1", pick.getStringExtra("selectedDaddressId"));
		choose(c, pick, "2");
		assertEquals("大学路80号郑州大学南校区家属院3号楼", text(c, R.id.tv_address_des));
		// Switching to address 2 keeps shipping at 0.00.
		assertEquals("￥0.00", text(c, R.id.tv_shipping_price));

		c.findViewById(R.id.ll_submit_order).performClick();
		Intent pay = started(c);
		assertEquals(Pay_Cashier_Activity.class.getName(), pay.getComponent().getClassName());
		Row o = row("ugo_order", "order_id", pay.getStringExtra("order_id"));
		assertEquals("大学路80号郑州大学南校区家属院3号楼", o.s("contact_address"));
		// 219.0 is 229 minus the 10 coupon, with no shipping. The same value reaches the cashier
		// through the intent.
		assertEquals(219.0, o.d("order_pay_price"), 0.001);
		assertEquals(219.0, pay.getDoubleExtra("order_pay_price", 0), 0.001);
		assertEquals("1004", pay.getStringExtra("order_type"));
		// Submitting marks coupon record 90 as used.
		assertEquals(1, row("account_coupon", "record_id", "90").i("is_used"));
	}

	@Test
	public void shippingFollowsTheAddressAndTheStandInRefusesAnUnusableCoupon() throws Exception {
		TestLogin.login();
		server.store().insert("account_coupon", Row.of("record_id", "90", "account_id", "1", "coupon_id", "4", "is_used", 0));
		server.store().insert("account_address", Row.of("address_id", "90", "account_id", "1", "contact_name", "张伟", "contact_phone", "13838001234",
				"province_id", "420000", "city_id", "420100", "area_id", "420106", "address_desc", "中南路99号", "is_default", 0));
		// One unit of product 2, priced 39, with order type 1004.
		Order_Confirm_Activity c = open(new Intent().putExtra("product_info_list", lines("2", 1)).putExtra("order_type", "1004"));
		// 39 from the Wuhan shop to Zhengzhou: 10 + 5 shipping
		assertEquals("￥15.00", text(c, R.id.tv_shipping_price));
		// 54.00 is the 39 price plus 15 shipping for the default address.
		assertEquals("￥54.00", text(c, R.id.tv_order_pay_price));
		c.findViewById(R.id.tv_edit_address).performClick();
		choose(c, started(c), "90");
		// With address 90 the total falls to 49.00, so shipping drops to 10. The total comes back
		// from the server, hence the wait.
		until(() -> "￥49.00".equals(text(c, R.id.tv_order_pay_price)));

		// the 10 yuan coupon needs 99: the screen takes it, the stand-in refuses the order
		c.findViewById(R.id.ll_yhj).performClick();
		Intent yhj = started(c);
		// The coupon screen receives the goods price of 39, without shipping.
		assertEquals(39.0, yhj.getDoubleExtra("product_price", 0), 0.001);
		YHJ_Activity coupons = Robolectric.buildActivity(YHJ_Activity.class, yhj).setup().get();
		ListView list = ((PullToRefreshListView) coupons.findViewById(R.id.pull_refresh_scrollview)).getRefreshableView();
		until(() -> list.getAdapter() != null);
		// Position 1 selects the first coupon entry after the list's header at 0.
		list.performItemClick(null, 1, 0);
		// Result code 1 with the coupon screen's data applies the coupon on screen: 49 minus 10
		// gives 39.00.
		shadowOf(c).receiveResult(yhj, 1, shadowOf(coupons).getResultIntent());
		assertEquals("￥39.00", text(c, R.id.tv_order_pay_price));
		c.findViewById(R.id.ll_submit_order).performClick();
		until(() -> text(c, R.id.tv_message).equals("提交订单失败优惠券不可用"));
		// The refused submit leaves the coupon unused and stores no order with status 1001 for the
		// user.
		assertEquals(0, row("account_coupon", "record_id", "90").i("is_used"));
		assertEquals(0, server.store().count("ugo_order", "account_id", "1", "order_status", "1001"));
	}

	private static Order_Confirm_Activity open(Intent intent) throws Exception {
		Order_Confirm_Activity c = Robolectric.buildActivity(Order_Confirm_Activity.class, intent).setup().get();
		// The pay price text only starts with ￥ once pricing has answered.
		until(() -> text(c, R.id.tv_order_pay_price).startsWith("￥"));
		return c;
	}

	/** Picks an address in GoodAddress_Activity and hands the result back to the confirm screen. */
	private static void choose(Order_Confirm_Activity c, Intent pick, String addressId) throws Exception {
		GoodAddress_Activity a = Robolectric.buildActivity(GoodAddress_Activity.class, pick).setup().get();
		ListView list = (ListView) a.findViewById(R.id.data_list);
		until(() -> list.getAdapter() != null);
		// Every row whose address id matches is clicked, and the loop goes on past a match.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (addressId.equals(((com.gartetro.yxzj.bean.Address_Info) list.getAdapter().getItem(i)).getAddress_id())) {
				list.performItemClick(null, i, 0);
			}
		}
		// The picker's result code and data are passed back as if the picker had finished.
		shadowOf(c).receiveResult(pick, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
	}
}
