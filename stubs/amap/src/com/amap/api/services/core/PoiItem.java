// Stand-in for AMap search SDK: a point of interest found by PoiSearch (title = its name, snippet = its address).
package com.amap.api.services.core;

import java.io.Serializable;

public class PoiItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private final String title;
	private final String snippet;
	private final double latitude;
	private final double longitude;

	public PoiItem(String id, LatLonPoint point, String title, String snippet) {
		this.latitude = point.getLatitude();
		this.longitude = point.getLongitude();
		this.title = title;
		this.snippet = snippet;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public LatLonPoint getLatLonPoint() {
		return new LatLonPoint(latitude, longitude);
	}
}
