/*
 * Base class for the HTTP business classes. It holds the shared httpManager and the server base
 * URL, normalized to end in "/". It also supplies a reflective JSON-to-bean helper and the default
 * request parameters that every subclass call adds first. Those defaults include a fresh access
 * token made for each call from a random UUID and the current time, DES-encrypted and
 * Base64-encoded.
 */
package com.gartetro.yxzj.business.httpbusiness;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.gartetro.core.BaseApplication;
import com.gartetro.core.http.GartetroHttp;
import com.gartetro.core.http.GartetroHttpParams;
import com.gartetro.core.json.IJsonBean;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.util.AndroidUtil;
import com.gartetro.core.util.Base64;
import com.gartetro.core.widget.DataProgress;
import com.gartetro.yxzj.application.YouXinZhiJianApplication;
import com.gartetro.yxzj.projectconfig.PropertiesConfigManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class HttpBusiness {
	protected static HttpBusiness instance;

	/**
	 * One static formatter shared by every instance, giving 14-digit timestamps such as
	 * 20240101120000 that become part of each token.
	 */
	private static DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");

	protected String TAG = "YouXinZhiJian_Log_HttpBusiness";

	/**
	 * These name the reply fields that subclasses read: "code" for the status and "message" for
	 * the error text.
	 */
	protected String CODE = "code";
	protected String MESSAGE = "message";
	protected GartetroHttp httpManager;
	protected String webUrl;

	/**
	 * Reads the manager and URL once at construction, so an instance built earlier keeps the URL
	 * it saw then.
	 */
	public HttpBusiness() {
		// 获取Http请求管理器
		httpManager = YouXinZhiJianApplication.getHttpManager();
		// 获取Web服务地址
		webUrl = PropertiesConfigManager.getInstance(BaseApplication.getContext()).getWebUrl();
		// A base such as ".../api" becomes ".../api/", so subclass paths like "IM/GroupDelete"
		// join without a missing separator. A null or empty URL is left unchanged.
		if (webUrl != null && webUrl.length() > 0 && !webUrl.endsWith("/")) {
			webUrl += "/";
		}
		GartetroLogger.d(TAG, "webUrl : " + webUrl);
	}

	public static synchronized HttpBusiness getInstance() {
		if (instance == null) {
			instance = new HttpBusiness();
		}
		return instance;
	}

	@SuppressWarnings("unchecked")
	protected <C extends IJsonBean> C jsonToBean(String json, Class<C> clazz) {
		C bean = null;
		try {
			bean = clazz.newInstance();
			bean.jsonToBean(json);
		} catch (Exception e) {
			GartetroLogger.e(TAG, e);
			// The caller's catch then reports the reply as failed instead of keeping a null bean.
			throw new IllegalStateException("Json转换失败", e);
		}
		return bean;
	}

	// 发送广播 通知刷新数据
	protected void sendRefreshBroadcast() {
		// Broadcasts the fixed action "com.gartetro.yxzj.refreshdata" through the application
		// context so that registered receivers can reload their data.
		Intent broadcast = new Intent("com.gartetro.yxzj.refreshdata");
		YouXinZhiJianApplication.getContext().sendBroadcast(broadcast);
	}

	/**
	 * Null-safe, so a caller can pass no progress listener at all.
	 */
	protected void publishProgress(DataProgress dataProgress, String name, Integer progress) {
		if (dataProgress != null) {
			dataProgress.publishProgress(name, progress);
		}
	}

	/**
	 * 设置默认的请求参数
	 * 
	 * @param params
	 *            参数
	 */
	protected void setDefaultStringParameter(GartetroHttpParams params) {
		// The package lookup runs before any put call, so a NameNotFoundException leaves all four
		// default parameters out of the request.
		try {
			String device_id = AndroidUtil.getDeviceId();
			String access_token = this.getToken();
			String app_version = YouXinZhiJianApplication.getContext().getPackageManager()
					.getPackageInfo("com.gartetro.yxzj", 0).versionName;
			params.put("device_id", device_id);
			// The token comes from getToken, which returns null if encryption fails.
			params.put("access_token", access_token);
			params.put("device_type", "1002");
			params.put("app_version", app_version);
		} catch (PackageManager.NameNotFoundException e) {
			GartetroLogger.e(TAG, e);
		}
	}

	/**
	 * 获取Token
	 * 
	 * @return Token
	 */
	private String getToken() {
		// The plaintext is the upper-cased 36-character UUID followed by the 14-digit time, 50
		// characters in all, so each call yields a different token.
		String dateTime = df.format(new Date());
		String uuid = UUID.randomUUID().toString();
		String token = null;

		try {
			// Any encryption failure is logged, and the method returns null instead of throwing.
			token = encryptDES(uuid.toUpperCase() + dateTime, "CHANGEME");
		} catch (Exception e) {
			GartetroLogger.e(TAG, e);
		}
		return token;
	}

	/**
	 * 对字符串进行DES加密
	 * 
	 * @param encryptString
	 *            待加密的字符串
	 * @param encryptKey
	 *            加密用密钥
	 * @return 加密后的字符串
	 * @throws Exception
	 */
	private String encryptDES(String encryptString, String encryptKey) throws Exception {
		// The IV is a fixed 8-byte array. Tokens still differ from call to call because the
		// plaintext contains a random UUID and the time.
		IvParameterSpec zeroIv = new IvParameterSpec(new byte[] { 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08 });
		// The key bytes come from the string through the platform default charset.
		SecretKeySpec key = new SecretKeySpec(encryptKey.getBytes(), "DES");
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key, zeroIv);
		// PKCS5 padding rounds the 50-byte plaintext up to 56 bytes, and Base64 turns those into
		// 76 characters.
		byte[] encryptedData = cipher.doFinal(encryptString.getBytes());
		return Base64.encode(encryptedData);
	}
}
