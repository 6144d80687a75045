/*
 * Holds one system setting as an id, a string value and a description, filled from JSON by
 * jsonToBean, which keeps the parsed object in the inherited jsonObject field.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

public class SystemParam extends AbstractBean {
	private static final long serialVersionUID = 1L;

	private String setting_id;
	private String setting_value;
	private String setting_desc;

	public String getSetting_id() {
		return setting_id;
	}

	public void setSetting_id(String setting_id) {
		this.setting_id = setting_id;
	}

	public String getSetting_value() {
		return setting_value;
	}

	public void setSetting_value(String setting_value) {
		this.setting_value = setting_value;
	}

	public String getSetting_desc() {
		return setting_desc;
	}

	public void setSetting_desc(String setting_desc) {
		this.setting_desc = setting_desc;
	}

	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		setting_id = jsonObject.getString("setting_id");
		// The value is kept as a String, so any numeric or boolean meaning is left to the code
		// that reads it.
		setting_value = jsonObject.getString("setting_value");
		setting_desc = jsonObject.getString("setting_desc");
	}

}
