/*
 * Drives the home screen's My tab, once logged in and once with the saved user cleared. The
 * logged-in test reads the name, level and balance the tab fills in from the server. It then
 * clicks each entry and reads that click's Intent from Robolectric's started-activity queue
 * straight away, so intents never pile up out of order.
 */
package com.gartetro.yxzj.account;

import static com.gartetro.yxzj.UiWait.text;
import static com.gartetro.yxzj.UiWait.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.bean.Account;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.HomeActivity;
import com.gartetro.yxzj.view.activity.My_Order_Activity;
import com.gartetro.yxzj.view.activity.Setting_Activity;
import com.gartetro.yxzj.view.activity.invitation.MyInvitationActivity;
import com.gartetro.yxzj.view.activity.login.LoginActivity;
import com.gartetro.yxzj.view.activity.my_account_balance.Account_Balance_Activity;
import com.gartetro.yxzj.view.activity.my_message.My_Message_Activity;
import com.gartetro.yxzj.view.activity.myaccoynt.My_Account_Activity;
import com.gartetro.yxzj.view.activity.mycar.My_Car_Activity;
import com.gartetro.yxzj.view.activity.mypeople.My_ShouYi_Activity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


/** The My tab shows the account from Account/BaseInfo and opens the account's screens. */
public class MyTabTest extends Screens {

	/**
	 * Every test in this class must build its HomeActivity into this field, because closeHome uses
	 * it with no null check.
	 */
	private ActivityController<HomeActivity> controller;

	@After
	public void closeHome() {
		controller.pause().stop().destroy();
	}

	@Test
	public void myTabShowsTheAccountAndOpensItsScreens() throws Exception {
		TestLogin.login();
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		final HomeActivity home = controller.get();
		home.findViewById(R.id.tv_tab_my).performClick();
		// The name arrives from the server after the tab shows, so the test waits for it; level
		// and balance are read only once it is there.
		until(() -> "张伟".equals(text(home, R.id.tv_my_name)));
		assertEquals("银卡会员", text(home, R.id.tv_my_level));
		assertEquals("我的余额    200", text(home, R.id.tv_my_balance));

		home.findViewById(R.id.ll_my_info).performClick();
		Intent profile = shadowOf(home).getNextStartedActivity();
		assertEquals(My_Account_Activity.class.getName(), profile.getComponent().getClassName());
		// The profile screen is handed the whole Account under "maccount"; ProfileTest opens its
		// screen with the same extra.
		assertEquals("13838001234", ((Account) profile.getSerializableExtra("maccount")).getMobile_telephone());
		home.findViewById(R.id.tv_my_balance).performClick();
		Intent balance = shadowOf(home).getNextStartedActivity();
		assertEquals(Account_Balance_Activity.class.getName(), balance.getComponent().getClassName());
		assertEquals(200, balance.getIntExtra("account_balance", 0));
		// rows and screens are paired by index, so both arrays must keep the same length and the
		// same order.
		int[] rows = { R.id.tv_my_message, R.id.tv_my_car, R.id.tv_my_order, R.id.tv_my_invitation, R.id.tv_my_earning,
				R.id.tv_my_setting };
		Class<?>[] screens = { My_Message_Activity.class, My_Car_Activity.class, My_Order_Activity.class, MyInvitationActivity.class,
				My_ShouYi_Activity.class, Setting_Activity.class };
		for (int k = 0; k < rows.length; k++) {
			home.findViewById(rows[k]).performClick();
			assertEquals(screens[k].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void loggedOutRowsAskToLogIn() throws Exception {
		AppConfig.getInstance().clearUserInfo();
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = controller.get();
		home.findViewById(R.id.tv_tab_my).performClick();
		// Runs the main looper's queued tasks so the tab's logged-out state is drawn before the
		// label is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("点击登录", text(home, R.id.tv_my_name));
		home.findViewById(R.id.tv_my_car).performClick();
		// With no user, the car row shows a toast and opens the login screen instead of its own
		// screen.
		assertEquals("用户未登录，请先登录!", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}
