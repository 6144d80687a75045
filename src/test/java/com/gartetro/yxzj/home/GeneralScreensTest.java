/*
 * Covers the app's general screens: settings, about, help, feedback, the orders hub, referral,
 * forced re-login and the coming-soon screen. Each test gets a fresh stub backend and has the
 * saved user cleared first, so it starts signed out and logs in only where it needs an account.
 * Screens started by clicks are read back through UiWait.started or the shadow's next started
 * activity, and built from that intent where they must be driven further. Popups are taken as the
 * application's latest popup window through popup().
 */
package com.gartetro.yxzj.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gartetro.stubserver.Row;
import com.gartetro.stubserver.StubServer;
import com.gartetro.yxzj.Backend;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.business.httpbusiness.AppBusiness;
import com.gartetro.yxzj.foldmanager.FoldManager;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.About_Activity;
import com.gartetro.yxzj.view.activity.Dialog_Activity;
import com.gartetro.yxzj.view.activity.FeedBack_Activity;
import com.gartetro.yxzj.view.activity.Function_Wating_Activity;
import com.gartetro.yxzj.view.activity.Help_center_Activity;
import com.gartetro.yxzj.view.activity.Mianze_Rules_Activity;
import com.gartetro.yxzj.view.activity.My_Order_Activity;
import com.gartetro.yxzj.view.activity.RecommendActivity;
import com.gartetro.yxzj.view.activity.Setting_Activity;
import com.gartetro.yxzj.view.activity.buy_car.Buy_CarOrder_List_Activity;
import com.gartetro.yxzj.view.activity.buy_car.YuYueOrder_List_Activity;
import com.gartetro.yxzj.view.activity.car_maintenance.Maintance_Order_List_Activity;
import com.gartetro.yxzj.view.activity.club.Club_Order_List_Activity;
import com.gartetro.yxzj.view.activity.insurerans_order.InsuranceOrder_List_Activity;
import com.gartetro.yxzj.view.activity.life_house.Life_House_Order_Activity;
import com.gartetro.yxzj.view.activity.login.LoginActivity;
import com.gartetro.yxzj.view.activity.my_rescue.My_Rescue_Order_Activity;
import com.gartetro.yxzj.view.activity.wash_car.WashOrderListActivity;
import com.gartetro.yxzj.view.activity.ygw.order.Order_All_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;

/** Settings, about, help, feedback, the orders hub, referral, re-login and the coming-soon screen. */
@RunWith(RobolectricTestRunner.class)
public class GeneralScreensTest {

	/**
	 * Stub backend of the current test; seeded with rows such as app_version and help and read for
	 * feedback.
	 */
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = Backend.start();
		// Clearing the saved user makes each test start signed out, which the orders hub test
		// depends on.
		AppConfig.getInstance().clearUserInfo();
	}

	@After
	public void tearDown() {
		// Stopped after every test, so the next setUp starts a new server.
		server.stop();
	}

	@Test
	public void settingsShowTheCacheSizeAndClearTheCache() throws Exception {
		// A file placed in the image cache directory gives the cache a known minimum size.
		File cached = new File(FoldManager.getInstance(RuntimeEnvironment.getApplication()).getImageCacheDirctory(), "advert.png");
		try (RandomAccessFile f = new RandomAccessFile(cached, "rw")) {
			// setLength makes the file 3 × 1024 × 1024 = 3,145,728 bytes without writing data,
			// which is 3 MB.
			f.setLength(3 * 1024 * 1024);
		}
		Setting_Activity settings = Robolectric.buildActivity(Setting_Activity.class).setup().get();
		TextView size = (TextView) settings.findViewById(R.id.tv_cache_size);
		// Checked as at least 3 rather than equal, since the size covers the whole cache
		// directory.
		assertTrue(size.getText().toString(), Double.parseDouble(size.getText().toString().replace("MB", "")) >= 3);
		settings.findViewById(R.id.ll_clear_cache).performClick();
		// The confirm button sits in a popup window.
		popup().getContentView().findViewById(R.id.tv_sure).performClick();
		// After clearing, the size reads 0.00MB with two decimals and the file is gone.
		assertEquals("0.00MB", size.getText().toString());
		assertFalse(cached.exists());
	}

	@Test
	public void aboutChecksForANewVersionAndShowsTheDisclaimer() throws Exception {
		About_Activity about = Robolectric.buildActivity(About_Activity.class).setup().get();
		about.findViewById(R.id.ll_version_update).performClick();
		// With no newer app_version row, the check reports that the app is up to date.
		UiWait.until(() -> "已经是最新版本!".equals(ShadowToast.getTextOfLatestToast()));
		// version_number 2 is above the app's version 1, the app_version sent in the referral link
		// below, so the next check finds an update labelled 1.1.
		server.store().insert("app_version", Row.of("device_type", "1002", "version_number", 2, "version_code", "1.1",
				"version_desc", "洗车预约更快捷", "version_address", server.base() + "download/yxzj-1.1.apk", "is_force", 0));
		about.findViewById(R.id.ll_version_update).performClick();
		// The update prompt is a popup that appears once the request returns.
		UiWait.until(() -> popup() != null);
		View update = popup().getContentView();
		assertEquals("发现新版本 1.1", ((TextView) update.findViewById(R.id.tv_version_code)).getText().toString());
		update.findViewById(R.id.tv_sure).performClick();
		// Confirming starts a view intent for the download URL.
		assertEquals(server.base() + "download/yxzj-1.1.apk", UiWait.started(about).getDataString());

		// 免责声明页的地址来自后台服务缓存的系统参数
		AppBusiness.getInstance().getParameterList();
		// The click starts the disclaimer screen, which is built from that intent to read the URL
		// its web view loaded.
		about.findViewById(R.id.ll_about).performClick();
		Mianze_Rules_Activity rules = Robolectric.buildActivity(Mianze_Rules_Activity.class, UiWait.started(about)).setup().get();
		assertEquals(server.base() + "page/mianze_desc.html", shadowOf((WebView) rules.findViewById(R.id.m_webView)).getLastLoadedUrl());
	}

	@Test
	public void helpCentreListsTheQuestionsAndOpensAnAnswer() throws Exception {
		Help_center_Activity help = Robolectric.buildActivity(Help_center_Activity.class).setup().get();
		ListView list = (ListView) help.findViewById(R.id.data_list);
		UiWait.until(() -> list.getAdapter() != null);
		// One list row for each row of the stub's help table.
		assertEquals(server.store().table("help").size(), list.getAdapter().getCount());
		// populateItems creates the rows as child views, so getChildAt works.
		shadowOf(list).populateItems();
		View first = list.getChildAt(0);
		assertEquals("如何注册和登录？", ((TextView) first.findViewById(R.id.tv_help_title)).getText().toString());
		assertEquals(View.GONE, first.findViewById(R.id.iv_see_order).getVisibility());
		// Clicking the first row shows its marker; the list is populated again to read the row as
		// bound after the click.
		list.performItemClick(first, 0, 0);
		shadowOf(list).populateItems();
		assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_see_order).getVisibility());
	}

	@Test
	public void feedbackIsSentAndAnEmptyTextIsRefused() throws Exception {
		TestLogin.login();
		FeedBack_Activity feedback = Robolectric.buildActivity(FeedBack_Activity.class).setup().get();
		EditText text = (EditText) feedback.findViewById(R.id.feedback_cont);
		// Spaces alone count as no text: the error shows and nothing reaches the feedback table.
		text.setText("   ");
		feedback.findViewById(R.id.feedback_tj).performClick();
		assertEquals("内容不能为空", ((TextView) feedback.findViewById(R.id.feed_msg)).getText().toString());
		assertEquals(0, server.store().table("feedback").size());

		text.setText("洗车预约能否增加晚上的时段？");
		feedback.findViewById(R.id.feedback_tj).performClick();
		UiWait.until(feedback::isFinishing);
		assertEquals("提交成功!", ShadowToast.getTextOfLatestToast());
		// The feedback is stored under account 1, the default login.
		assertEquals("洗车预约能否增加晚上的时段？", server.store().find("feedback", "account_id", "1").s("feedback_content"));
	}

	@Test
	public void ordersHubSendsToLoginFirstThenOpensEachOrderList() throws Exception {
		My_Order_Activity hub = Robolectric.buildActivity(My_Order_Activity.class).setup().get();
		hub.findViewById(R.id.ll_car_order).performClick();
		// Signed out, the first tile goes to login with a toast instead of its order list.
		assertEquals(LoginActivity.class.getName(), Ui.next(hub));
		assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());

		TestLogin.login();
		// Pairs of a tile id followed by the list screen that tile must open.
		Object[] tiles = { R.id.ll_car_order, Buy_CarOrder_List_Activity.class, R.id.life_house_order, Life_House_Order_Activity.class,
				R.id.ll_car_service_order, Maintance_Order_List_Activity.class, R.id.ll_rescue_order, My_Rescue_Order_Activity.class,
				R.id.ll_drive_test_order, YuYueOrder_List_Activity.class, R.id.ll_insurance_order, InsuranceOrder_List_Activity.class,
				R.id.ll_buy_order, Order_All_Activity.class, R.id.ll_julebu_order, Club_Order_List_Activity.class,
				R.id.ll_wash_car_order, WashOrderListActivity.class };
		// i steps by 2, so tiles[i] is the id and tiles[i + 1] the class; 18 entries make nine
		// tiles.
		for (int i = 0; i < tiles.length; i += 2) {
			hub.findViewById((Integer) tiles[i]).performClick();
			assertEquals(((Class<?>) tiles[i + 1]).getName(), Ui.next(hub));
		}
	}

	@Test
	public void referralCopiesTheInviteLinkWithMyAccount() throws Exception {
		// A fixed ANDROID_ID makes the device_id in the link known in advance.
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		// login returns the account id that ends the link.
		String me = TestLogin.login();
		// The parameters are loaded first, so the share page's URL is known when the link is
		// built.
		AppBusiness.getInstance().getParameterList();
		RecommendActivity recommend = Robolectric.buildActivity(RecommendActivity.class).setup().get();
		recommend.findViewById(R.id.btn_recommend).performClick();
		popup().getContentView().findViewById(R.id.tv_share_copy).performClick();
		ClipboardManager clipboard = (ClipboardManager) recommend.getSystemService(Context.CLIPBOARD_SERVICE);
		String shared = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
		// endsWith is used because the copied text may hold words before the link.
		assertTrue(shared, shared.endsWith(server.base() + "page/recommend.html?device_id=9774d56d682e549c&device_type=1002&app_version=1&account_id=" + me));
		assertEquals("已复制分享链接", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void signedOutElsewhereTheUserLogsInAgain() throws Exception {
		TestLogin.login();
		Setting_Activity current = Robolectric.buildActivity(Setting_Activity.class).setup().get();
		// 融云连接被挤下线时 RongCloudEvent 发出的广播
		current.sendBroadcast(new Intent("com.gartetro.yxzj.KICKED_OFFLINE_BY_OTHER_CLIENT"));
		// The broadcast makes the current screen start the dialog screen.
		Intent kicked = UiWait.started(current);
		assertEquals(Dialog_Activity.class.getName(), kicked.getComponent().getClassName());
		Dialog_Activity dialog = Robolectric.buildActivity(Dialog_Activity.class, kicked).setup().get();
		assertEquals("账号已在其它设备登录,请重新登录!", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
		// onKeyDown returns true for back, so the key is consumed and the dialog can only be left
		// by confirming.
		assertTrue(dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		dialog.findViewById(R.id.tv_sure).performClick();
		// Confirming signs out and clears the stored account id.
		assertEquals("", AppConfig.getInstance().getAccount_id());

		// The dialog then starts login, which is built from that intent.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, UiWait.started(dialog)).setup().get();
		((EditText) login.findViewById(R.id.ui_username_input)).setText(TestLogin.USER);
		((EditText) login.findViewById(R.id.ui_password_input)).setText("123456");
		login.findViewById(R.id.ui_login_btn).performClick();
		UiWait.until(login::isFinishing);
		// Logging in as TestLogin.USER with its password restores account 1.
		assertEquals("1", AppConfig.getInstance().getAccount_id());
	}

	@Test
	public void comingSoonScreenShowsThePanelOfItsArea() {
		// from_type picks the panel; the maintenance value shows ll_weibao and hides ll_checheng.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Function_Wating_Activity.class).putExtra("from_type", "维保");
		Function_Wating_Activity waiting = Robolectric.buildActivity(Function_Wating_Activity.class, intent).setup().get();
		assertEquals(View.VISIBLE, waiting.findViewById(R.id.ll_weibao).getVisibility());
		assertEquals(View.GONE, waiting.findViewById(R.id.ll_checheng).getVisibility());
	}

	/**
	 * The latest popup window shown anywhere in the application, or null when none has been shown;
	 * the about test waits for it to become non-null.
	 */
	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}
}
