/*
 * Follows the plate-scan flow from the add-friend hub: camera, crop, the result screen, and then
 * either the owner's say-hi screen or the hot-owners list. It also checks the leaderboard of how
 * often the user's plate was scanned. The camera and crop steps are answered by hand with
 * receiveResult, and each later screen is built from the intent the previous one started. Effects
 * on the server are read from the stub's car_sweep table.
 */
package com.gartetro.yxzj.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gartetro.stubserver.StubServer;
import com.gartetro.yxzj.Backend;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.business.httpbusiness.FriendsBusiness;
import com.gartetro.yxzj.view.activity.mypeople.AddFriendActivity;
import com.gartetro.yxzj.view.activity.mypeople.FriendDescActivity;
import com.gartetro.yxzj.view.activity.mypeople.FriendDescSayHiActivity;
import com.gartetro.yxzj.view.activity.mypeople.RankListActivity;
import com.gartetro.yxzj.view.activity.mypeople.RankListNoDataActivity;
import com.gartetro.yxzj.view.activity.mypeople.SaoChePaiResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Add a car owner from a plate photo (or a hot owner when the plate is unknown); the scan leaderboard. */
@RunWith(RobolectricTestRunner.class)
public class PlateScanTest {

	/**
	 * Stub backend of the current test; car_sweep rows written by the scans are read from its
	 * store.
	 */
	private StubServer server;

	@Before
	public void start() throws Exception {
		// A new server per test, so the scan counts start from the stub's initial data.
		server = Backend.start();
	}

	@After
	public void stop() {
		// Stopped after each test, so no server outlives the test that started it.
		server.stop();
	}

	@Test
	public void platePhotoFindsTheOwnerOrOffersHotOwners() throws Exception {
		// Account 3 does the scanning, as the car_sweep row below records.
		TestLogin.login("13607109876"); // 王强
		final AddFriendActivity hub = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
		hub.findViewById(R.id.rl_friend_saochepai).performClick();
		Intent camera = shadowOf(hub).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera result carries no intent, and the hub goes on to ask for a crop.
		shadowOf(hub).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(hub).getNextStartedActivity();
		// The crop is requested through the platform's camera crop action.
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(hub).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(150, 75, Bitmap.Config.ARGB_8888)));
		// The result screen is started after a background step, so the test waits for the intent.
		UiWait.until(() -> shadowOf(hub).peekNextStartedActivity() != null);
		Intent result = shadowOf(hub).getNextStartedActivity();
		assertEquals(SaoChePaiResultActivity.class.getName(), result.getComponent().getClassName());

		// 识别不出车牌：手动输入
		final SaoChePaiResultActivity plate = Robolectric.buildActivity(SaoChePaiResultActivity.class, result).setup().get();
		// The blank bitmap yields no plate, so the result screen asks for manual entry as soon as
		// it opens.
		assertEquals("该车牌无法解析，请手动输入车牌号", ShadowToast.getTextOfLatestToast());
		plate.findViewById(R.id.btn_confirm).performClick();
		// Confirming with the field empty is refused with a toast.
		assertEquals("车牌号不能为空！", ShadowToast.getTextOfLatestToast());
		((EditText) plate.findViewById(R.id.et_car_area_number)).setText("鄂A6N8P1");
		plate.findViewById(R.id.btn_confirm).performClick();
		UiWait.until(() -> shadowOf(plate).peekNextStartedActivity() != null);
		// A plate bound to account 2 opens the say-hi screen for that account, with type "1003".
		Intent hi = shadowOf(plate).getNextStartedActivity();
		assertEquals(FriendDescSayHiActivity.class.getName(), hi.getComponent().getClassName());
		assertEquals("2", hi.getStringExtra("friend_account_id"));
		assertEquals("1003", hi.getStringExtra("type"));
		// The lookup records exactly one scan of account 2 by account 3.
		assertEquals(1, server.store().count("car_sweep", "account_id", "3", "swept_account_id", "2"));

		// 无人绑定的车牌：热门车主
		final SaoChePaiResultActivity unknown = Robolectric.buildActivity(SaoChePaiResultActivity.class, result).setup().get();
		((EditText) unknown.findViewById(R.id.et_car_area_number)).setText("京B12345");
		// A plate that no account is bound to leads to the hot owners list instead.
		unknown.findViewById(R.id.btn_confirm).performClick();
		UiWait.until(() -> shadowOf(unknown).peekNextStartedActivity() != null);
		Intent hot = shadowOf(unknown).getNextStartedActivity();
		assertEquals(RankListNoDataActivity.class.getName(), hot.getComponent().getClassName());
		final RankListNoDataActivity owners = Robolectric.buildActivity(RankListNoDataActivity.class, hot).setup().get();
		final ListView list = (ListView) owners.findViewById(R.id.lv);
		// The list holds one owner, account 2, and tapping it starts a screen for that account.
		UiWait.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
		assertEquals("李娜", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name)).getText().toString());
		shadowOf(list).performItemClick(0);
		assertEquals("2", shadowOf(owners).getNextStartedActivity().getStringExtra("friend_account_id"));
	}

	@Test
	public void leaderboardRanksMeAmongFriendsByDayWeekAndMonth() throws Exception {
		TestLogin.login("13971005678"); // 李娜扫了张伟的车牌
		// Account 2 scans account 1's plate directly through FriendsBusiness, so the default
		// account has one scan today.
		FriendsBusiness.getInstance().requestCarAreaNumber("2", "豫A8K2M6");
		// Back to the default account, the one whose plate was scanned.
		TestLogin.login();
		final RankListActivity rank = Robolectric.buildActivity(RankListActivity.class).setup().get();
		final TextView header = (TextView) rank.findViewById(R.id.tv_ranklist);
		// The header is filled once the rank data loads, so the wait is on non-empty text.
		UiWait.until(() -> header.getText().length() > 0);
		// One scan today ranks the account first among its friends.
		assertEquals("今日被扫车牌1次,好友排行榜1名", header.getText().toString());
		assertEquals("1", ((TextView) rank.findViewById(R.id.tv_times)).getText().toString());

		// The month tab moves the pager to page 2.
		rank.findViewById(R.id.tv_this_month).performClick();
		// UiWait.settle lets the page change and its load finish before anything is read.
		UiWait.settle();
		assertEquals(2, ((ViewPager) rank.findViewById(R.id.viewpager)).getCurrentItem());
		assertTrue(header.getText().toString().startsWith("今月被扫车牌1次"));
		ListView month = (ListView) rank.s3.getView().findViewById(R.id.lv);
		// The first row of the month list is the logged-in account itself.
		assertEquals("张伟", ((TextView) month.getAdapter().getView(0, null, month).findViewById(R.id.tv_name)).getText().toString());
		// Row 1, another friend, opens the friend profile screen.
		shadowOf(month).performItemClick(1);
		Intent profile = shadowOf(rank).getNextStartedActivity();
		assertEquals(FriendDescActivity.class.getName(), profile.getComponent().getClassName());
	}
}
