// Stand-in for AMap location SDK: how the location client locates (mode, once or every interval).
package com.amap.api.location;

public class AMapLocationClientOption {
	public enum AMapLocationMode {
		Hight_Accuracy
	}

	private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
	private boolean gpsFirst;
	private boolean onceLocation;
	private long interval = 2000;

	public void setLocationMode(AMapLocationMode mode) {
		this.locationMode = mode;
	}

	public void setGpsFirst(boolean gpsFirst) {
		this.gpsFirst = gpsFirst;
	}

	public void setOnceLocation(boolean once) {
		this.onceLocation = once;
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	boolean isOnceLocation() {
		return onceLocation;
	}

	long getInterval() {
		return interval;
	}
}
