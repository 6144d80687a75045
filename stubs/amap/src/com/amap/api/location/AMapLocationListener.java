// Stand-in for AMap location SDK: hears the location client's fixes.
package com.amap.api.location;

public interface AMapLocationListener {
	void onLocationChanged(AMapLocation location);
}
