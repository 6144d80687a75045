// Stand-in for AMap search SDK: geocoding against the stand-in's own places (StandInPlaces), answered on the main looper with rCode 0.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
	public static final String AMAP = "autonavi";
	/** A point farther than this from every known place lies in no known city. */
	private static final float CITY_RANGE_M = 50000;

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	/** Name to points: every known place the name (in the city, when one is given) names. */
	public void getFromLocationNameAsyn(GeocodeQuery query) {
		final List<GeocodeAddress> found = new ArrayList<GeocodeAddress>();
		for (StandInPlaces place : StandInPlaces.ALL) {
			if (place.matches(query.locationName) && place.inCity(query.city)) {
				found.add(new GeocodeAddress(new LatLonPoint(place.latitude, place.longitude)));
			}
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGeocodeSearched(new GeocodeResult(found), 0);
				}
			}
		});
	}

	/**
	 * Point to address: the nearest known place's address when it lies within the query's radius,
	 * else only its city when it lies within CITY_RANGE_M; farther from everything, no result (null).
	 */
	public void getFromLocationAsyn(RegeocodeQuery query) {
		StandInPlaces nearest = null;
		float best = Float.MAX_VALUE;
		for (StandInPlaces place : StandInPlaces.ALL) {
			float d = place.distanceTo(query.point.getLatitude(), query.point.getLongitude());
			if (d < best) {
				best = d;
				nearest = place;
			}
		}
		RegeocodeResult result = null;
		if (nearest != null && best <= CITY_RANGE_M) {
			String formatAddress = best <= query.radius ? nearest.address : nearest.city + nearest.district;
			result = new RegeocodeResult(new RegeocodeAddress(formatAddress, nearest.city, nearest.cityCode));
		}
		final RegeocodeResult answer = result;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onRegeocodeSearched(answer, 0);
				}
			}
		});
	}
}
