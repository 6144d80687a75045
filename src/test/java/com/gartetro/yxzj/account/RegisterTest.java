/*
 * Walks the login screen's register and forgot-password links through their code and password
 * screens. askCode types a number, requests a code and reads back the code the server stored for
 * that number and operation, so no SMS is needed; wrong derives a code that differs from it. Each
 * screen is built from the intent the previous one started, and the final checks read the account
 * row the server saved.
 */
package com.gartetro.yxzj.account;

import static com.gartetro.yxzj.UiWait.started;
import static com.gartetro.yxzj.UiWait.text;
import static com.gartetro.yxzj.UiWait.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.gartetro.core.util.MD5Util;
import com.gartetro.stubserver.Row;
import com.gartetro.yxzj.R;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.view.activity.HomeActivity;
import com.gartetro.yxzj.view.activity.login.Find_Password_Activity;
import com.gartetro.yxzj.view.activity.login.ForgetPwdActivity;
import com.gartetro.yxzj.view.activity.login.LoginActivity;
import com.gartetro.yxzj.view.activity.login.RegisterActivity;
import com.gartetro.yxzj.view.activity.login.Set_Password_Activity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;

/** Register with an SMS code, and reset a forgotten password. */
public class RegisterTest extends Screens {

	@Test
	public void registerWithTheIssuedCodeThenLogsIn() throws Exception {
		// Starts with no saved user; the last check shows the new account's id became the current
		// one.
		AppConfig.getInstance().clearUserInfo();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.kszc).performClick();
		RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		String code = askCode(reg, "13500001111", "1001");
		set(reg, R.id.et_mini_name, "小周");
		set(reg, R.id.ui_yanzhengma_input, wrong(code));
		// The altered code is rejected with a toast, and the same screen then accepts the real
		// code.
		reg.findViewById(R.id.next_btn).performClick();
		until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		set(reg, R.id.ui_yanzhengma_input, code);
		reg.findViewById(R.id.next_btn).performClick();
		Intent next = started(reg);
		assertEquals("13500001111", next.getStringExtra("phoneNum"));

		Set_Password_Activity pwd = Robolectric.buildActivity(Set_Password_Activity.class, next).setup().get();
		set(pwd, R.id.ui_password_input, "12345");
		pwd.findViewById(R.id.ui_login_btn).performClick();
		// "12345" has five characters, one short of the six the screen requires, so the screen
		// stays put.
		assertEquals("密码长度至少为6位", text(pwd, R.id.tv_error));
		set(pwd, R.id.ui_password_input, "Abc123");
		pwd.findViewById(R.id.ui_login_btn).performClick();
		assertEquals(HomeActivity.class.getName(), started(pwd).getComponent().getClassName());
		Row account = server.store().find("account", "mobile_telephone", "13500001111");
		assertEquals("小周", account.s("mini_name"));
		// The hash is of "abc123" while "Abc123" was typed, so the password is lowercased before
		// hashing.
		assertEquals(MD5Util.MD5("abc123"), account.s("login_password"));
		assertEquals(account.s("account_id"), AppConfig.getInstance().getAccount_id());
	}

	@Test
	public void forgottenPasswordIsResetAfterTheCodeCheck() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.forgotpwd).performClick();
		final ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		set(forget, R.id.et_phone_num, "13500009999");
		forget.findViewById(R.id.btn_getyzm).performClick();
		// An unregistered number is refused with an error on screen; askCode then overwrites the
		// phone field with a registered number.
		until(() -> "该手机号尚未注册".equals(text(forget, R.id.tv_error)));
		// Codes are filed under an operation type, "1001" for registering above and "1002" for
		// this reset, and askCode looks them up by both.
		String code = askCode(forget, "13971005678", "1002");
		set(forget, R.id.ui_yanzhengma_input, code);
		forget.findViewById(R.id.next_btn).performClick();
		Intent next = started(forget);
		Find_Password_Activity find = Robolectric.buildActivity(Find_Password_Activity.class, next).setup().get();
		set(find, R.id.ui_password_input, "newpass");
		find.findViewById(R.id.ui_login_btn).performClick();
		assertEquals(LoginActivity.class.getName(), started(find).getComponent().getClassName());
		assertEquals(MD5Util.MD5("newpass"), server.store().find("account", "mobile_telephone", "13971005678").s("login_password"));
	}

	/** Types the phone, taps "get code" and returns the code the stand-in issued. */
	private String askCode(Activity a, String mobile, String op) throws Exception {
		set(a, R.id.et_phone_num, mobile);
		a.findViewById(R.id.btn_getyzm).performClick();
		// The code row appears only after the server answers, so the test waits for it and then
		// reads it again for its value.
		until(() -> server.store().find("sms_code", "mobile_number", mobile, "operation_type", op) != null);
		Row code = server.store().find("sms_code", "mobile_number", mobile, "operation_type", op);
		assertNotNull(code);
		return code.s("mobile_code");
	}

	private static String wrong(String code) {
		// Only the first character changes: "4821" becomes "5821" and "9821" becomes "0821", so
		// the result keeps its length but differs from code. An empty code throws from charAt.
		return code.charAt(0) == '9' ? "0" + code.substring(1) : (char) (code.charAt(0) + 1) + code.substring(1);
	}

}
