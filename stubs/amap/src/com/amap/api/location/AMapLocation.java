// Stand-in for AMap location SDK: a location fix with its error code and city.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
	private int errorCode;
	private String city = "";

	public AMapLocation(String provider) {
		super(provider);
	}

	public int getErrorCode() {
		return errorCode;
	}

	void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getCity() {
		return city;
	}

	void setCity(String city) {
		this.city = city == null ? "" : city;
	}
}
