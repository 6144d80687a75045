// Stand-in for AMap search SDK: the address a reverse geocode found for a point.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
	private final String formatAddress, city, cityCode;

	RegeocodeAddress(String formatAddress, String city, String cityCode) {
		this.formatAddress = formatAddress;
		this.city = city;
		this.cityCode = cityCode;
	}

	public String getFormatAddress() {
		return formatAddress;
	}

	public String getCity() {
		return city;
	}

	public String getCityCode() {
		return cityCode;
	}
}
