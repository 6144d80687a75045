/*
 * Starts app-wide services when the process is created and holds static state that screens share.
 * onCreate adds file logging only when the properties config asks for it, then sets up the image
 * loader and the RongIM chat SDK, and finally starts the background service. Every caller of
 * getHttpManager gets the same HTTP manager. getVersion reads the installed versionCode. exit only
 * broadcasts a quit action, so closing anything depends on whoever registered for that action.
 */
package com.gartetro.yxzj.application;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ImageView;

import com.gartetro.core.BaseApplication;
import com.gartetro.core.http.GartetroHttp;
import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.log.PrintToFileLogger;
import com.gartetro.yxzj.projectconfig.Constant;
import com.gartetro.yxzj.projectconfig.PropertiesConfigManager;
import com.gartetro.yxzj.rongyunchat.RongCloudEvent;
import com.gartetro.yxzj.service.YouXinZhiJianService;
import com.gartetro.yxzj.utils.ImageLoderUtil;

import java.io.File;

import io.rong.imkit.RongIM;

/**
 * 应用程序入口
 */
public class YouXinZhiJianApplication extends BaseApplication {

	/**
	 * Log tag used when the version lookup fails.
	 */
	private static final String TAG = "YouXinZhiJian_Log_Application";

	/**
	 * 是否有新版本(由后台服务检查后设置)
	 */
	public static boolean isNeedUpdate = false;

	/**
	 * 车友圈背景图控件及拍照保存的背景图文件
	 */
	public static ImageView person_bg_iv;
	/**
	 * Static, so the view and the file outlive any single screen; whoever sets them is responsible
	 * for replacing or clearing them.
	 */
	public static File person_bg_iv_file;

	/**
	 * Http请求管理器
	 */
	private static final GartetroHttp httpManager = new GartetroHttp();

	@Override
	public void onCreate() {
		super.onCreate();
		// 日志输出到文件
		if (PropertiesConfigManager.getInstance(this).isLogOutFile()) {
			// A logger class is registered, not an instance, and only when the config flag is on;
			// otherwise logging is left as BaseApplication set it.
			GartetroLogger.addLogger(PrintToFileLogger.class);
		}
		// 图片加载器
		ImageLoderUtil.getInstance(this);
		// 融云
		RongIM.init(this);
		// Runs after RongIM.init so that the chat SDK is initialised before these event handlers
		// are set up.
		RongCloudEvent.init(this);
		// 后台核心服务
		startService(new Intent(this, YouXinZhiJianService.class));
	}

	/**
	 * Returns the single instance created when the class loads, so request settings are shared by
	 * all callers.
	 */
	public static GartetroHttp getHttpManager() {
		return httpManager;
	}

	/**
	 * 当前版本号(versionCode)
	 */
	public static int getVersion() {
		try {
			// Flag 0 asks for the basic package info only, which is all that versionCode needs.
			return getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			GartetroLogger.e(TAG, e);
			// The error is logged and 0 is returned, so callers get a number instead of an
			// exception.
			return 0;
		}
	}

	/**
	 * 退出应用：通知所有界面和后台服务结束
	 */
	public static void exit() {
		// Fire-and-forget: the method returns at once and does not wait for any receiver to act.
		getContext().sendBroadcast(new Intent(Constant.ACTION_EXTI_APP));
	}
}
