/*
 * Checks logging in and the agreement link on LoginActivity. Each login test first clears the
 * stored user, then fills the two fields and taps login through type(). The success test checks
 * the started home screen, the stored account and chat token, and that a loginSuccess broadcast
 * was sent. The agreement test first runs the service that caches the system parameters, then
 * checks that the agreement screen loads the server page into its WebView.
 */
package com.gartetro.yxzj.account;

import static com.gartetro.yxzj.UiWait.started;
import static com.gartetro.yxzj.UiWait.text;
import static com.gartetro.yxzj.UiWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.gartetro.yxzj.R;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.service.YouXinZhiJianService;
import com.gartetro.yxzj.view.activity.HomeActivity;
import com.gartetro.yxzj.view.activity.login.LoginActivity;
import com.gartetro.yxzj.view.activity.login.Login_Des_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Log in, and read the user agreement from the login screen. */
public class LoginTest extends Screens {

	@Test
	public void logInGoesHomeWithTheAccountAndChatToken() throws Exception {
		// With no stored account, the screen starts logged out.
		AppConfig.getInstance().clearUserInfo();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, "13838001234", "123456");
		assertEquals(HomeActivity.class.getName(), started(login).getComponent().getClassName());
		assertTrue(login.isFinishing());
		assertEquals("1", AppConfig.getInstance().getAccount_id());
		// Login also stores a non-empty chat token.
		assertFalse(AppConfig.getInstance().getRongyunToken().isEmpty());
		boolean told = false;
		// Scans every broadcast the application sent; |= keeps told true once the action has been
		// seen.
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			told |= "com.gartetro.yxzj.loginSuccess".equals(i.getAction());
		}
		assertTrue(told);
	}

	@Test
	public void emptyNameAndWrongPasswordAreRefused() throws Exception {
		AppConfig.getInstance().clearUserInfo();
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// A single space counts as an empty name, and this check is local, so the message is
		// asserted without waiting.
		type(login, " ", "123456");
		assertEquals("用户名不能为空", text(login, R.id.message));
		type(login, "13838001234", "654321");
		// A wrong password is refused by the server, so the message is awaited.
		until(() -> "手机号或密码错误".equals(text(login, R.id.message)));
		assertEquals(View.VISIBLE, login.findViewById(R.id.message).getVisibility());
		assertFalse(login.isFinishing());
		// A refused login leaves the account id as an empty string.
		assertEquals("", AppConfig.getInstance().getAccount_id());
	}

	@Test
	public void agreementShowsTheSystemParameterPage() throws Exception {
		// the service the application starts caches System/ParameterList
		Robolectric.buildService(YouXinZhiJianService.class).create();
		until(() -> !AppConfig.getInstance().getSystem_Param_Json().isEmpty());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tv_login_des).performClick();
		Intent intent = shadowOf(login).getNextStartedActivity();
		Login_Des_Activity des = Robolectric.buildActivity(Login_Des_Activity.class, intent).setup().get();
		WebView web = (WebView) des.findViewById(R.id.m_webView);
		// The page URL is the stub server's base plus the page path, and the des_content view
		// stays hidden.
		assertEquals(server.base() + "page/login_desc.html", shadowOf(web).getLastLoadedUrl());
		assertEquals(View.GONE, des.findViewById(R.id.des_content).getVisibility());
	}

	private static void type(LoginActivity login, String name, String password) {
		((EditText) login.findViewById(R.id.ui_username_input)).setText(name);
		((EditText) login.findViewById(R.id.ui_password_input)).setText(password);
		login.findViewById(R.id.ui_login_btn).performClick();
	}
}
