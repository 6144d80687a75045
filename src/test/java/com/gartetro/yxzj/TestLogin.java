package com.gartetro.yxzj;

import android.os.Bundle;

import com.gartetro.yxzj.business.httpbusiness.AccountBusiness;
import com.gartetro.yxzj.business.httpbusiness.ChatBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;

/**
 * Logs a seed account in the way LoginActivity's LoginTask does (Account/Login stores account_id and the user name
 * in AppConfig, then IM/GetToken stores the chat token). Seed accounts: see notes/SERVER.md, password 123456.
 */
public final class TestLogin {

	/** Seed account 1 (张伟), who has addresses, cars, coupons and invited members. */
	public static final String USER = "13838001234";

	private TestLogin() {
	}

	/** Logs USER in; returns the account id. */
	public static String login() {
		return login(USER);
	}

	public static String login(String mobile) {
		Bundle result = AccountBusiness.getInstance().login(mobile, "123456");
		if (!result.getBoolean("success")) {
			throw new AssertionError("login failed: " + result.getString("message"));
		}
		ChatBusiness.getInstance().getChatToken(AppConfig.getInstance().getAccount_id());
		return AppConfig.getInstance().getAccount_id();
	}
}
