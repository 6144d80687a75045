// Stand-in for Umeng push SDK: registering gives this device a token (kept in its preferences) and calls back on the main looper; no message ever arrives.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {
	private static final String PREFS = "umeng_push_stand_in";
	private static PushAgent instance;

	private final SharedPreferences prefs;

	private PushAgent(Context context) {
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent(context.getApplicationContext() != null ? context.getApplicationContext() : context);
		}
		return instance;
	}

	public static void sendSoTimeout(Context context, int seconds) {
	}

	public void onAppStart() {
	}

	/** The device token, empty until the first enable has registered this device. */
	public String getRegistrationId() {
		return prefs.getString("device_token", "");
	}

	public void enable(final IUmengRegisterCallback callback) {
		String token = getRegistrationId();
		if (token.isEmpty()) {
			token = (UUID.randomUUID().toString() + UUID.randomUUID().toString()).replace("-", "").substring(0, 44);
			prefs.edit().putString("device_token", token).commit();
		}
		final String registered = token;
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.onRegistered(registered);
				}
			});
		}
	}

	/** Binds the alias (of the given type) to this device. */
	public boolean addAlias(String alias, String aliasType) throws Exception {
		if (alias == null || alias.isEmpty() || getRegistrationId().isEmpty()) {
			return false;
		}
		prefs.edit().putString("alias." + aliasType, alias).commit();
		return true;
	}
}
