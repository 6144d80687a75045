/*
 * Holds one car series entry, an id and a name, read as strings from the keys model_id and
 * model_name.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

/**
 * 车系
 */
public class Car_Mode extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private String model_id;
	private String model_name;

	public String getModel_id() {
		return model_id;
	}

	public void setModel_id(String model_id) {
		this.model_id = model_id;
	}

	public String getModel_name() {
		return model_name;
	}

	public void setModel_name(String model_name) {
		this.model_name = model_name;
	}

	@Override
	public void jsonToBean(String json) {
		// The parsed object stays in the inherited jsonObject after the method returns.
		jsonObject = JSONObject.fromObject(json);
		model_id = jsonObject.getString("model_id");
		model_name = jsonObject.getString("model_name");
	}
}
