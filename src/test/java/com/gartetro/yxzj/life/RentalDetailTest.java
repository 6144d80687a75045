/*
 * Opens the rental item detail directly with product_id and is_vip extras, against a stub server
 * that is started and logged into before each test. The open helper waits until the product name
 * is filled, so every later check runs after the detail response is applied. The first test adds
 * one item to the rental list until the stock limit turns the toast into a failure. It then pulls
 * the page up to load images and videos and follows a video into the player. The second test
 * compares the condition rows shown for a plain item and a VIP-only item.
 */
package com.gartetro.yxzj.life;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.gartetro.stubserver.StubServer;
import com.gartetro.yxzj.Backend;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.view.activity.life_house.Life_House_Good_Detail_Activity;
import com.gartetro.yxzj.view.activity.life_house.PersonActivity;
import com.gartetro.yxzj.view.activity.life_house.VideoViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A rental item's detail (as LiftHouseFragment opens it), its images and video, and the item-class rules. */
@RunWith(RobolectricTestRunner.class)
public class RentalDetailTest {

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
	 * Builds the activity from an explicit intent and blocks until tv_product_name has text, so
	 * callers get a screen whose detail data is already loaded.
	 */
	private Life_House_Good_Detail_Activity open(String productId, boolean vip) throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), Life_House_Good_Detail_Activity.class)
				.putExtra("product_id", productId).putExtra("is_vip", vip);
		Life_House_Good_Detail_Activity d = Robolectric.buildActivity(Life_House_Good_Detail_Activity.class, i).setup().get();
		TextView name = (TextView) d.findViewById(R.id.tv_product_name);
		UiWait.until(() -> name.length() > 0);
		return d;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void detailAddsToTheRentalListUpToTheStockAndPlaysTheVideo() throws Exception {
		Life_House_Good_Detail_Activity d = open("3", false);
		// Text lookups go through the decor view so the helper searches the whole window.
		View root = d.getWindow().getDecorView();
		assertEquals("大疆 Osmo 手持云台相机", text(root, R.id.tv_product_name));
		assertEquals("租金：￥80.0/天", text(root, R.id.tv_rent));
		assertEquals("押金：￥2000.0/件", text(root, R.id.tv_pledge));
		// Item 3 must render exactly two children in ll_service.
		assertEquals(2, ((ViewGroup) d.findViewById(R.id.ll_service)).getChildCount());
		// 实名租借：显示完善资料；张伟的默认车已通过审核
		assertEquals(View.VISIBLE, d.findViewById(R.id.ll_complete_personal_info).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.ll_become_vip).getVisibility());
		assertEquals("已完善资料", text(root, R.id.tv_complete_personal_info));

		// 库存2件：第三次加入租单被拒
		for (String expected : new String[] { "添加成功", "添加成功", "添加失败" }) {
			ShadowToast.reset();
			d.findViewById(R.id.join_gwc).performClick();
			UiWait.until(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals(expected, ShadowToast.getTextOfLatestToast());
		}
		assertEquals(2, server.store().find("life_cart", "account_id", "1", "product_id", "3").i("product_count"));

		// A 400-pixel pull-up loads the second page, and the image row and video list fill only
		// after it.
		Ui.pullUp(d.findViewById(R.id.pull_refresh_scrollview_1), 400);
		ListView videos = (ListView) d.findViewById(R.id.lv);
		ViewGroup images = (ViewGroup) d.findViewById(R.id.ll_image);
		// Both conditions are polled together because the video adapter and the two image views
		// are filled asynchronously.
		UiWait.until(() -> videos.getAdapter() != null && images.getChildCount() == 2);
		assertEquals(View.VISIBLE, d.findViewById(R.id.ll_page2).getVisibility());
		// Position 0 is the first video. Its url extra must be the server base plus
		// video/life_3.mp4, and the player must hand that same URI to its VideoView.
		videos.performItemClick(null, 0, 0);
		Intent play = UiWait.started(d);
		assertEquals(server.base() + "video/life_3.mp4", play.getStringExtra("url"));
		VideoViewActivity v = Robolectric.buildActivity(VideoViewActivity.class, play).setup().get();
		assertEquals(server.base() + "video/life_3.mp4", shadowOf((VideoView) v.findViewById(R.id.vv_video)).getVideoURIString());
	}

	@Test
	public void itemClassesShowTheirConditions() throws Exception {
		// 普通租借：不显示完善资料和成为VIP
		Life_House_Good_Detail_Activity plain = open("1", false);
		// Item 1 hides both condition rows when opened for a non-VIP user.
		assertEquals(View.GONE, plain.findViewById(R.id.ll_complete_personal_info).getVisibility());
		assertEquals(View.GONE, plain.findViewById(R.id.ll_become_vip).getVisibility());
		// VIP专享：显示成为VIP，VIP用户看到已是VIP
		Life_House_Good_Detail_Activity vip = open("4", true);
		// Item 4, opened with is_vip true, shows the become-VIP row together with the VIP icon and
		// the already-VIP text.
		assertEquals(View.VISIBLE, vip.findViewById(R.id.ll_become_vip).getVisibility());
		assertEquals(View.VISIBLE, vip.findViewById(R.id.iv_vip).getVisibility());
		assertEquals("已是VIP用户", text(vip.getWindow().getDecorView(), R.id.tv_coupon_count));
		// Even for a VIP user the row stays clickable and starts the profile screen with into_vip
		// set to 1.
		vip.findViewById(R.id.ll_become_vip).performClick();
		Intent next = UiWait.started(vip);
		assertEquals(PersonActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("into_vip", 0));
	}
}
