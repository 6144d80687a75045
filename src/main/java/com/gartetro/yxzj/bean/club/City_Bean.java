/*
 * Holds a city's id and name parsed from JSON, plus an isSelected flag that only setIsSelected
 * changes.
 */
package com.gartetro.yxzj.bean.club;

import com.gartetro.yxzj.bean.AbstractBean;
import com.keertech.core.jsonex.JSONObject;

/**
 * 城市
 */
public class City_Bean extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private String city_id;
	private String city_name;
	private boolean isSelected;

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * Parses only city_id and city_name. The inherited jsonObject is replaced on each call, while
	 * isSelected keeps whatever value it had before.
	 */
	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		city_id = jsonObject.getString("city_id");
		city_name = jsonObject.getString("city_name");
	}
}
