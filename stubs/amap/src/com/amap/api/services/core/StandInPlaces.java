// Stand-in for the AMap services back end: the few real places that the location, geocode and POI stand-ins know.
package com.amap.api.services.core;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The places the stand-in map service knows, one per line: name, city, district, address, citycode,
 * latitude, longitude (GCJ-02), separated by '|'. The first one is where the stand-in device stands
 * unless the app's assets/amap.properties says otherwise. The backend stand-in's seed data uses the
 * same addresses.
 */
public final class StandInPlaces {
	private static final String[] ROWS = {
			"江汉路步行街|武汉市|江汉区|湖北省武汉市江汉区江汉路|027|30.582600|114.290600",
			"黄鹤楼|武汉市|武昌区|湖北省武汉市武昌区蛇山西山坡特1号|027|30.544600|114.302600",
			"武汉大学|武汉市|武昌区|湖北省武汉市武昌区八一路299号|027|30.536200|114.364300",
			"光谷广场|武汉市|洪山区|湖北省武汉市洪山区珞喻路光谷广场|027|30.506000|114.398500",
			"汉口火车站|武汉市|江汉区|湖北省武汉市江汉区发展大道金家墩特1号|027|30.617800|114.255800",
			"武汉站|武汉市|洪山区|湖北省武汉市洪山区白云路武汉站|027|30.606600|114.424600",
			"二七纪念塔|郑州市|二七区|河南省郑州市二七区二七广场|0371|34.753600|113.665400",
			"郑州东站|郑州市|金水区|河南省郑州市金水区心怡路郑州东站|0371|34.757300|113.778600",
			"天安门广场|北京市|东城区|北京市东城区东长安街天安门广场|010|39.903400|116.397700",
			"东方明珠广播电视塔|上海市|浦东新区|上海市浦东新区世纪大道1号|021|31.239700|121.499800",
	};

	public static final List<StandInPlaces> ALL;
	static {
		List<StandInPlaces> list = new ArrayList<StandInPlaces>();
		for (String row : ROWS) {
			String[] f = row.split("\\|");
			list.add(new StandInPlaces(f[0], f[1], f[2], f[3], f[4], Double.parseDouble(f[5]), Double.parseDouble(f[6])));
		}
		ALL = Collections.unmodifiableList(list);
	}

	public final String name, city, district, address, cityCode;
	public final double latitude, longitude;

	private StandInPlaces(String name, String city, String district, String address, String cityCode,
			double latitude, double longitude) {
		this.name = name;
		this.city = city;
		this.district = district;
		this.address = address;
		this.cityCode = cityCode;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/** Metres from this place to the point. */
	public float distanceTo(double lat, double lng) {
		return AMapUtils.calculateLineDistance(new LatLng(latitude, longitude), new LatLng(lat, lng));
	}

	/** True when the city is unnamed, or named by name or city code. */
	public boolean inCity(String cityOrCode) {
		return cityOrCode == null || cityOrCode.isEmpty() || city.equals(cityOrCode) || cityCode.equals(cityOrCode)
				|| city.equals(cityOrCode + "市");
	}

	/** True when the text names this place or its address, or is a part of either. */
	public boolean matches(String text) {
		if (text == null || text.trim().isEmpty()) {
			return false;
		}
		String t = text.trim();
		return t.contains(name) || t.contains(address) || name.contains(t) || address.contains(t);
	}
}
