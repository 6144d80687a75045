/*
 * Checks the coupon list and a coupon's detail against the stub server. Location is started and
 * awaited first, because the detail screen orders shops by distance from the device. The test
 * loads the list and checks its order, then taps a coupon and builds the detail screen from the
 * intent the list started. The last step taps a shop's next button and checks which shop screen
 * and provider id it starts.
 */
package com.gartetro.yxzj.account;

import static com.gartetro.yxzj.UiWait.text;
import static com.gartetro.yxzj.UiWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.utils.LocationHelper;
import com.gartetro.yxzj.view.activity.car_maintenance.Maintance_Shop_Detail_Activity;
import com.gartetro.yxzj.view.activity.my_coupon.CouponInfoActivity;
import com.gartetro.yxzj.view.activity.my_coupon.My_Coupon_Activity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** My coupons (My_Coupon_Activity from My_Order_Activity) and a coupon's detail with its shops. */
public class CouponTest extends Screens {

	@Test
	public void couponsListAndDetailOpensItsShop() throws Exception {
		TestLogin.login();
		// The fix must exist before the detail loads, or the shop distances have no origin.
		LocationHelper.getInstance(RuntimeEnvironment.getApplication()).startLocation(true);
		until(() -> LocationHelper.lastAmapLocationl != null);
		My_Coupon_Activity coupons = Robolectric.buildActivity(My_Coupon_Activity.class).setup().get();
		final ListView list = ((PullToRefreshListView) coupons.findViewById(R.id.pull_refresh_scrollview)).getRefreshableView();
		// Six rows: the pull header plus five coupons.
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);
		// usable coupons first, then the used one, then the expired one (row 0 is the pull header)
		assertEquals("新用户洗车券", text(row(list, 1), R.id.tv_coupon_name));
		assertEquals("￥25", text(row(list, 1), R.id.tv_coupon_value));
		assertEquals("商城满减券", text(row(list, 4), R.id.tv_coupon_name));
		assertEquals("春节洗车券", text(row(list, 5), R.id.tv_coupon_name));

		// Position 1 is the first coupon, because position 0 is the header.
		shadowOf(list).performItemClick(1);
		Intent detail = shadowOf(coupons).getNextStartedActivity();
		assertEquals("1", detail.getStringExtra("record_id"));
		final CouponInfoActivity info = Robolectric.buildActivity(CouponInfoActivity.class, detail).setup().get();
		final ListView shops = (ListView) info.findViewById(R.id.listview);
		// This coupon can be used at two shops.
		until(() -> shops.getAdapter().getCount() == 2);
		assertEquals("￥25", text(row(shops, 0), R.id.tv_coupon_value));
		// nearest shop first, metres from the device shown in km
		assertEquals("郑州东站车之美洗车中心", text(row(shops, 0), R.id.provider_name));
		// The pattern accepts 460.00 to 469.99 km, so small changes in the fix don't break the
		// check.
		assertTrue(text(row(shops, 0), R.id.provider_distance).matches("46\\d\\.\\d\\dkm"));
		// Row 1 is the farther shop, whose provider id is 1.
		row(shops, 1).findViewById(R.id.next_button).performClick();
		Intent shop = shadowOf(info).getNextStartedActivity();
		assertEquals(Maintance_Shop_Detail_Activity.class.getName(), shop.getComponent().getClassName());
		assertEquals("1", shop.getStringExtra("provider_id"));
	}
}
