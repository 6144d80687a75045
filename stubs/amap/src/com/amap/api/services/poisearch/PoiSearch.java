// Stand-in for AMap search SDK: searches the stand-in's own places (StandInPlaces) by keyword, city and bound, answered on the main looper with rCode 0.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StandInPlaces;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemSearched(PoiItem item, int rCode);
	}

	public static class Query {
		final String query;
		final String city;
		int pageSize = 20;

		/**
		 * The category is dropped, so unlike the SDK it never narrows the search.
		 */
		public Query(String query, String category, String city) {
			this.query = query;
			this.city = city;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}
	}

	public static class SearchBound {
		final LatLonPoint center;
		final int radius;
		final boolean distanceSort;

		public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
			this.center = center;
			this.radius = radiusInMeters;
			this.distanceSort = isDistanceSort;
		}
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Query query;
	private SearchBound bound;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void setBound(SearchBound bound) {
		this.bound = bound;
	}

	/** Places in the city and bound that the keyword names (any, for an empty keyword with a bound). */
	public void searchPOIAsyn() {
		List<StandInPlaces> found = new ArrayList<StandInPlaces>();
		boolean anyName = (query.query == null || query.query.trim().isEmpty()) && bound != null;
		for (StandInPlaces place : StandInPlaces.ALL) {
			if ((anyName || place.matches(query.query)) && place.inCity(query.city)
					&& (bound == null || distance(place) <= bound.radius)) {
				found.add(place);
			}
		}
		if (bound != null && bound.distanceSort) {
			Collections.sort(found, new Comparator<StandInPlaces>() {
				@Override
				public int compare(StandInPlaces a, StandInPlaces b) {
					return Float.compare(distance(a), distance(b));
				}
			});
		}
		final ArrayList<PoiItem> pois = new ArrayList<PoiItem>();
		// Only the first page is ever returned, as no page number can be set.
		for (StandInPlaces place : found.subList(0, Math.min(found.size(), query.pageSize))) {
			pois.add(new PoiItem(place.name, new LatLonPoint(place.latitude, place.longitude), place.name, place.address));
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onPoiSearched(new PoiResult(pois), 0);
				}
			}
		});
	}

	private float distance(StandInPlaces place) {
		return place.distanceTo(bound.center.getLatitude(), bound.center.getLongitude());
	}
}
