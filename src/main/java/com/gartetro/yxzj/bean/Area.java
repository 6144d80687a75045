/*
 * Holds one district record with its id, its name and a city id, all copied as strings from the
 * JSON keys of the same names.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

/**
 * 区县
 */
public class Area extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private String area_id;
	private String area_name;
	/**
	 * Read from the JSON together with each area; this class does no filtering by city itself.
	 */
	private String city_id;

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public String getArea_name() {
		return area_name;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	@Override
	public void jsonToBean(String json) {
		// The parse result goes to the inherited jsonObject, where other keys can still be read
		// afterwards.
		jsonObject = JSONObject.fromObject(json);
		area_id = jsonObject.getString("area_id");
		area_name = jsonObject.getString("area_name");
		city_id = jsonObject.getString("city_id");
	}
}
