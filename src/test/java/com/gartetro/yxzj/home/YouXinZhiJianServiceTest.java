/*
 * Starts YouXinZhiJianService under Robolectric against a StubServer and checks its effects. It
 * fills the AppConfig caches for system parameters, provider types and car brands, and it fills
 * the static city list. It sets the located city and registers the device, and once an account
 * exists it registers again with that account and fetches the chat token. setUp empties the cached
 * strings so each wait can treat a non-empty value as fresh. tearDown restores the static city and
 * the stored location because they outlive a test.
 */
package com.gartetro.yxzj.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

import com.gartetro.stubserver.Row;
import com.gartetro.stubserver.StubServer;
import com.gartetro.yxzj.Backend;
import com.gartetro.yxzj.TestLogin;
import com.gartetro.yxzj.UiWait;
import com.gartetro.yxzj.application.YouXinZhiJianApplication;
import com.gartetro.yxzj.business.httpbusiness.AppBusiness;
import com.gartetro.yxzj.business.httpbusiness.BrandBusiness;
import com.gartetro.yxzj.business.httpbusiness.ProviderBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;
import com.gartetro.yxzj.service.YouXinZhiJianService;
import com.umeng.message.PushAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The background service the application starts: it fills the caches that screens read and registers the device. */
@RunWith(RobolectricTestRunner.class)
public class YouXinZhiJianServiceTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = Backend.start();
		// Robolectric's device has no ANDROID_ID, which the app sends as device_id
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		AppConfig config = AppConfig.getInstance();
		config.clearUserInfo();
		// These caches are emptied so the wait below passes only after the service has written
		// them again.
		config.setSystem_Param_Json("");
		config.setCity_Info_Json("");
		config.setProvider_type_info("");
		config.setCar_Brand_info("");
	}

	@After
	public void tearDown() {
		// the located city stays in statics: give the next tests the default city again
		YouXinZhiJianService.city_name = "郑州市";
		AppConfig.getInstance().setLocation_City("");
		server.stop();
	}

	@Test
	public void serviceFillsTheCachesAndRegistersTheDeviceThenTheAccountAfterLogin() throws Exception {
		AppConfig config = AppConfig.getInstance();
		// The wait below requires this flag to turn false, which shows that the service ran its
		// update step.
		YouXinZhiJianApplication.isNeedUpdate = true;
		// Creates the service and delivers one start command with flags 0 and startId 1.
		Robolectric.buildService(YouXinZhiJianService.class).create().startCommand(0, 1);
		// The push SDK's registration id is the key under which the device row is looked up.
		String deviceToken = PushAgent.getInstance(RuntimeEnvironment.getApplication()).getRegistrationId();
		UiWait.until(() -> server.store().find("device", "device_token", deviceToken) != null && !YouXinZhiJianApplication.isNeedUpdate
				&& !TextUtils.isEmpty(config.getSystem_Param_Json()) && !TextUtils.isEmpty(config.getProvider_type_info())
				&& !TextUtils.isEmpty(config.getCar_Brand_info()) && YouXinZhiJianService.city_list != null);
		// Each cache is parsed back with its own business parser, and the size of its "list" entry
		// must equal the row count of the matching table.
		assertEquals(server.store().table("setting").size(), list(AppBusiness.getInstance().parseSystemParam(config.getSystem_Param_Json()).get("list")));
		assertEquals(server.store().table("provider_type").size(), list(ProviderBusiness.getInstance().parseProviderTypeInfo(config.getProvider_type_info()).get("list")));
		assertEquals(server.store().table("brand").size(), list(BrandBusiness.getInstance().parseCarBrandInfo(config.getCar_Brand_info()).get("list")));
		assertEquals(server.store().table("city").size(), YouXinZhiJianService.city_list.size());
		// 定位到的城市（定位替身的所在地）成为当前城市
		assertEquals("武汉市", YouXinZhiJianService.city_name);
		assertEquals("武汉市", config.getLocation_City());
		// 未登录：设备登记不带账号，也不取聊天 token
		Row device = server.store().find("device", "device_token", deviceToken);
		// The second argument is the default when the column is absent, so a device registered
		// without an account reads as "".
		assertEquals("", device.s("account_id", ""));
		assertTrue(TextUtils.isEmpty(config.getRongyunToken()));

		// 登录后服务再次登记设备，这回带上账号
		String me = TestLogin.login();
		// The login-success broadcast triggers the second device registration that the next wait
		// looks for.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.gartetro.yxzj.loginSuccess"));
		// The wait polls the account_id of the same device row found earlier.
		UiWait.until(() -> me.equals(device.s("account_id")));
		assertFalse(TextUtils.isEmpty(config.getRongyunToken()));
	}

	@Test
	public void serviceStartedWithAnAccountGetsItsChatToken() throws Exception {
		String me = TestLogin.login();
		// The token is cleared so the wait passes only after the service fetches it.
		AppConfig.getInstance().setRongyunToken("");
		Robolectric.buildService(YouXinZhiJianService.class).create().startCommand(0, 1);
		UiWait.until(() -> !TextUtils.isEmpty(AppConfig.getInstance().getRongyunToken()));
		// The fetched token must equal the im_token stored on the logged-in account's row.
		assertEquals(server.store().find("account", "account_id", me).s("im_token"), AppConfig.getInstance().getRongyunToken());
	}

	/**
	 * Parsed results hold the list as an Object, so it is cast to read its size.
	 */
	private static int list(Object list) {
		return ((List<?>) list).size();
	}
}
