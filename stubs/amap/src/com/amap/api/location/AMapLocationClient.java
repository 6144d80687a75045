// Stand-in for AMap location SDK: the device's location client. It reports the place set in the app's assets/amap.properties (location.latitude, location.longitude, location.city), else the first place the stand-in map service knows, on the main looper.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.StandInPlaces;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class AMapLocationClient {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapLocationListener listener;
	private AMapLocationClientOption option = new AMapLocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			if (option.isOnceLocation()) {
				started = false;
			} else {
				handler.postDelayed(this, option.getInterval());
			}
			if (listener != null) {
				listener.onLocationChanged(locate());
			}
		}
	};

	public AMapLocationClient(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void startLocation() {
		handler.removeCallbacks(report);
		started = true;
		handler.post(report);
	}

	public void stopLocation() {
		started = false;
		handler.removeCallbacks(report);
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	/**
	 * The fix comes from assets/amap.properties or the first StandInPlaces entry, with accuracy
	 * fixed at 30 and error code always 0. The AMap SDK instead measures the device's position and
	 * reports nonzero codes on failure.
	 */
	private AMapLocation locate() {
		StandInPlaces here = StandInPlaces.ALL.get(0);
		Properties setting = new Properties();
		try {
			InputStream in = context.getAssets().open("amap.properties");
			try {
				setting.load(new InputStreamReader(in, "UTF-8"));
			} finally {
				in.close();
			}
		} catch (IOException noSetting) {
			// no setting: the default place
		}
		AMapLocation location = new AMapLocation("lbs");
		location.setLatitude(Double.parseDouble(setting.getProperty("location.latitude", String.valueOf(here.latitude))));
		location.setLongitude(Double.parseDouble(setting.getProperty("location.longitude", String.valueOf(here.longitude))));
		location.setCity(setting.getProperty("location.city", setting.containsKey("location.latitude") ? "" : here.city));
		location.setAccuracy(30f);
		location.setTime(System.currentTimeMillis());
		location.setErrorCode(0);
		return location;
	}
}
