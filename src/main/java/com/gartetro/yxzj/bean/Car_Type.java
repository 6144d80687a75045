/*
 * Holds one car model entry, an id and a name, read as strings from the keys type_id and
 * type_name.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

/**
 * 车型
 */
public class Car_Type extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private String type_id;
	private String type_name;

	public String getType_id() {
		return type_id;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	@Override
	public void jsonToBean(String json) {
		// The parsed object stays in the inherited jsonObject after the method returns.
		jsonObject = JSONObject.fromObject(json);
		type_id = jsonObject.getString("type_id");
		type_name = jsonObject.getString("type_name");
	}
}
