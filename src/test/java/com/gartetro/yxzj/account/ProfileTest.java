/*
 * Opens the profile screen the way the My tab does, then edits it through its sub-screens and
 * popups, checking both the labels and the account row in the server's store. open() logs in and
 * fetches the base info first, because the screen reads everything from the Account it is handed.
 * Each activity is built on its own, so results from the screens the profile starts are passed
 * back by hand with receiveResult.
 */
package com.gartetro.yxzj.account;

import static com.gartetro.yxzj.UiWait.popup;
import static com.gartetro.yxzj.UiWait.text;
import static com.gartetro.yxzj.UiWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import com.gartetro.stubserver.Row;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.business.httpbusiness.AccountBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.myaccoynt.Change_NikName_Activity;
import com.gartetro.yxzj.view.activity.myaccoynt.My_Account_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The profile (My_Account_Activity as the My tab opens it): avatar, nickname, sex, log out. */
public class ProfileTest extends Screens {

	private My_Account_Activity open() {
		TestLogin.login();
		// getBaseInfo returns a bundle whose "mAccount" entry is passed on under "maccount", the
		// key My_Account_Activity reads.
		Intent intent = new Intent().putExtra("maccount", AccountBusiness.getInstance().getBaseInfo("1").getSerializable("mAccount"));
		return Robolectric.buildActivity(My_Account_Activity.class, intent).setup().get();
	}

	@Test
	public void profileShowsAndChangesNicknameSexAndAvatar() throws Exception {
		final My_Account_Activity me = open();
		assertEquals("张伟", text(me, R.id.tv_mini_name));
		assertEquals("13838001234", text(me, R.id.tv_phonenum));
		assertEquals("男", text(me, R.id.tv_sex));
		assertEquals("620", text(me, R.id.tv_growth_value));

		me.findViewById(R.id.l_nikname).performClick();
		Intent nick = shadowOf(me).getNextStartedActivity();
		final Change_NikName_Activity change = Robolectric.buildActivity(Change_NikName_Activity.class, nick).setup().get();
		// Confirming with the field empty shows the prompt on screen and does not finish the
		// activity.
		change.findViewById(R.id.btn_sure).performClick();
		assertEquals("请输入昵称", text(change, R.id.tv_message));
		set(change, R.id.et_mini_name, "大伟");
		change.findViewById(R.id.btn_sure).performClick();
		until(change::isFinishing);
		// Passes the nickname screen's own result code and intent to the profile, which relabels
		// the name; the row check below shows the server saved it too.
		shadowOf(me).receiveResult(nick, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
		assertEquals("大伟", text(me, R.id.tv_mini_name));
		assertEquals("大伟", user().s("mini_name"));

		me.findViewById(R.id.ll_change_sex).performClick();
		popup().findViewById(R.id.ll_female).performClick();
		until(() -> "女".equals(text(me, R.id.tv_sex)));
		// Picking the female option leaves "1002" in the row's sex column.
		assertEquals("1002", user().s("sex"));

		// camera, then the crop screen returns a 150 px bitmap, which is uploaded
		String head = user().s("head_image");
		me.findViewById(R.id.iv_my_head).performClick();
		popup().findViewById(R.id.ll_take_photo).performClick();
		Intent camera = shadowOf(me).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The camera result carries no data; after it the profile starts the crop step itself.
		shadowOf(me).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(me).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		shadowOf(me).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		// head was read before the upload, so the wait ends once the server has replaced it; the
		// new value is a path under the server's files.
		until(() -> !head.equals(user().s("head_image")));
		assertTrue(user().s("head_image").startsWith("{base}files/"));
	}

	@Test
	public void logOutClearsTheAccount() throws Exception {
		My_Account_Activity me = open();
		me.findViewById(R.id.btn_exit).performClick();
		// The exit button only opens a confirm dialog; its delete view is what logs out.
		ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
		assertTrue(me.isFinishing());
		assertEquals("", AppConfig.getInstance().getAccount_id());
		boolean told = false;
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			// |= keeps told true once any broadcast has the logout action, whatever follows it.
			told |= "com.gartetro.yxzj.logout".equals(i.getAction());
		}
		assertTrue(told);
	}

	private Row user() {
		// Read again on each call, so every check sees the row as the server holds it at that
		// moment.
		return server.store().find("account", "account_id", "1");
	}
}
