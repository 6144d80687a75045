/*
 * Opens the product detail screen for a product id and waits until its name is filled in. It
 * checks the loaded fields, the banner's page count, the detail photos and the add-to-cart button.
 * The first test runs without logging in, so add-to-cart starts the login screen. The second test
 * logs in first and follows the cart badge and the server's cart rows, including a refused add.
 */
package com.gartetro.yxzj.shop;

import static com.gartetro.yxzj.UiWait.started;
import static com.gartetro.yxzj.UiWait.text;
import static com.gartetro.yxzj.UiWait.toast;
import static com.gartetro.yxzj.UiWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.bean.Detail_Image;
import com.gartetro.yxzj.view.activity.BigPhoto_Net_Product_Detail_Activity;
import com.gartetro.yxzj.view.activity.login.LoginActivity;
import com.gartetro.yxzj.view.activity.ygw.GoodDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** A product's detail with its banner and full-size photos; adding it to the cart with the cart badge. */
public class GoodDetailTest extends Shop {

	@Test
	public void detailShowsTheProductBannerAndPhotos() throws Exception {
		GoodDetailActivity d = open("1");
		assertEquals("￥229.00", text(d, R.id.tv_spec_price));
		assertEquals("市场价:￥298.00", text(d, R.id.tv_product_price));
		assertEquals("商品编号:YG10001", text(d, R.id.tv_product_id));
		assertEquals("132", text(d, R.id.ljxl_num));
		assertEquals("22", text(d, R.id.zjf_num));
		assertEquals("平台自营店", text(d, R.id.tv_provider_name));
		// The banner's first child is its ViewPager, and the adapter count of 2 is the number of
		// banner pages.
		assertEquals(2, ((ViewPager) ((ConvenientBanner) d.findViewById(R.id.convenientBanner)).getChildAt(0)).getAdapter().getCount());
		assertEquals(3, ((ViewGroup) d.findViewById(R.id.ll_service)).getChildCount());

		// pulling the first page up shows the detail photos; a photo opens full size
		pull(d.findViewById(R.id.pull_refresh_scrollview_1), -200);
		// The detail photos only load after the pull, so their count is awaited.
		ViewGroup photos = (ViewGroup) d.findViewById(R.id.ll_image);
		until(() -> photos.getChildCount() == 2);
		photos.getChildAt(1).performClick();
		Intent big = started(d);
		assertEquals(BigPhoto_Net_Product_Detail_Activity.class.getName(), big.getComponent().getClassName());
		// The tapped photo's index goes out as position 1, and the whole list goes out as imgurls,
		// whose entry 1 is the tapped photo's URL.
		assertEquals(1, big.getIntExtra("position", -1));
		assertEquals(server.base() + "img/ugo_1_2.png", ((List<Detail_Image>) big.getSerializableExtra("imgurls")).get(1).getImage_url());

		// without a user, adding to the cart asks to log in
		d.findViewById(R.id.join_gwc).performClick();
		assertEquals(LoginActivity.class.getName(), started(d).getComponent().getClassName());
	}

	@Test
	public void addingToTheCartCountsInTheBadge() throws Exception {
		TestLogin.login();
		GoodDetailActivity d = open("1");
		// The badge starts at 3 from the seeded cart and must reach 4 after one add, and the store
		// then holds one unit of product 1.
		until(() -> "3".equals(d.getGwcBadge().getText().toString()));
		d.findViewById(R.id.join_gwc).performClick();
		toast("添加成功");
		until(() -> "4".equals(d.getGwcBadge().getText().toString()));
		assertEquals(1, row("ugo_cart", "account_id", "1", "product_id", "1").i("product_count"));

		// sold out: the stand-in refuses it
		GoodDetailActivity soldOut = open("8");
		soldOut.findViewById(R.id.join_gwc).performClick();
		toast("添加失败");
		// The failed add leaves no cart row at all for product 8.
		assertNull(row("ugo_cart", "account_id", "1", "product_id", "8"));
	}

	/**
	 * Waits for a non-empty product name, which shows the detail request has answered.
	 */
	private GoodDetailActivity open(String id) throws Exception {
		GoodDetailActivity d = Robolectric.buildActivity(GoodDetailActivity.class, new Intent().putExtra("product_id", id)).setup().get();
		until(() -> text(d, R.id.tv_product_name).length() > 0);
		return d;
	}
}
