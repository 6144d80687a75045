/*
 * Reverse-geocodes the last known device location with the AMap search library and hands the city
 * code and city name to the subclass through callback. The constructor starts the lookup, so
 * creating an instance is enough. The answer arrives later through onRegeocodeSearched, or at once
 * as a fixed fallback pair when no location has been recorded.
 */
package com.gartetro.yxzj.view.activity.ygw;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.gartetro.yxzj.utils.LocationHelper;

public abstract class CityCodeTask implements GeocodeSearch.OnGeocodeSearchListener {
	private GeocodeSearch geocoderSearch;

	public CityCodeTask(Context context) {

		geocoderSearch = new GeocodeSearch(context);
		geocoderSearch.setOnGeocodeSearchListener(this);
		if (LocationHelper.lastAmapLocationl != null) {
			LatLonPoint llp = new LatLonPoint(
					LocationHelper.lastAmapLocationl.getLatitude(),
					LocationHelper.lastAmapLocationl.getLongitude());
			getAddress(llp);
		} else {
          // With no stored location, the fallback pair is delivered synchronously inside this
          // constructor, before any subclass constructor body has run.
          Object[] objects ={"027","武汉市"};
			callback(objects);
		}

	}

	public abstract void callback(Object[] object);

	// geocodeSearch 回调.
	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Only code 0 with a non-null result yields data; every other code, including 27 and 32,
		// passes null.
		if (rCode == 0) {
			if (result != null) {
				Object[] objects ={result.getRegeocodeAddress().getCityCode(),result.getRegeocodeAddress().getCity()};
				callback(objects);
			} else {
				callback(null);
			}
		} else if (rCode == 27) {
			callback(null);
		} else if (rCode == 32) {
			callback(null);
		} else {
			callback(null);
		}
	}

	// 响应逆地理编码逻辑.
	public void getAddress(final LatLonPoint latLonPoint) {
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 100,
				GeocodeSearch.AMAP);
		geocoderSearch.getFromLocationAsyn(query);
	}

	@Override
	public void onGeocodeSearched(GeocodeResult arg0, int arg1) {

	}

}
