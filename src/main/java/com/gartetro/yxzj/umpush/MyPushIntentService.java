/*
 * IntentService that logs each start request and then passes the intent to the base class, which
 * calls onHandleIntent on a worker thread, where the "ummsg" string extra is read.
 */
package com.gartetro.yxzj.umpush;

import android.app.IntentService;
import android.content.Intent;

import com.gartetro.core.log.GartetroLogger;

//友盟推送
public class MyPushIntentService extends IntentService {
	private static final String TAG = "PUSH_TEST"
			+ MyPushIntentService.class.getName();

	public MyPushIntentService() {
		super("MyPushIntentService");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		GartetroLogger.d(TAG, "处理推送信息服务....");
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		intent.getExtras().getString("ummsg");
	}

}
