package com.gartetro.yxzj.social;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Settings;

import com.gartetro.yxzj.TestLogin;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.function.Supplier;

/** Test helpers of the social area: a logged-in device, content providers (waiting: com.gartetro.yxzj.UiWait). */
final class Ui {

	private Ui() {
	}

	/** Logs in on a device that has an ANDROID_ID (the app sends it as device_id; Robolectric has none). */
	static String login(String mobile) {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e7c0d9b3f2a41");
		return TestLogin.login(mobile);
	}

	/** A content provider answering every query with new rows (the phone's contacts, its media store). */
	static void provider(String authority, Supplier<Cursor> rows) {
		ShadowContentResolver.registerProviderInternal(authority, new ContentProvider() {
			public boolean onCreate() { return true; }
			public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return rows.get(); }
			public String getType(Uri u) { return null; }
			public Uri insert(Uri u, ContentValues v) { return null; }
			public int delete(Uri u, String s, String[] a) { return 0; }
			public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
		});
	}
}
