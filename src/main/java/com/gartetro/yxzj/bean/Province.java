/*
 * Holds one province with its id and name, both read as strings from keys of the same name.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

/**
 * 省份
 */
public class Province extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private String province_id;
	private String province_name;

	public String getProvince_id() {
		return province_id;
	}

	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}

	public String getProvince_name() {
		return province_name;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		// The id is a string, so compare it with equals rather than ==.
		province_id = jsonObject.getString("province_id");
		province_name = jsonObject.getString("province_name");
	}
}
