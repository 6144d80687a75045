/*
 * Holds one wash type as three string fields that jsonToBean fills from a JSON text, reading the
 * keys wash_type_id, wash_type_name and wash_type_desc.
 */
package com.gartetro.yxzj.bean.washcar;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

public class WashType extends AbstractBean {
	private static final long serialVersionUID = 1L;
	private String wash_type_id;
	private String wash_type_name;
	private String wash_type_desc;

	public String getWash_type_id() {
		return wash_type_id;
	}

	public void setWash_type_id(String wash_type_id) {
		this.wash_type_id = wash_type_id;
	}

	public String getWash_type_name() {
		return wash_type_name;
	}

	public void setWash_type_name(String wash_type_name) {
		this.wash_type_name = wash_type_name;
	}

	public String getWash_type_desc() {
		return wash_type_desc;
	}

	public void setWash_type_desc(String wash_type_desc) {
		this.wash_type_desc = wash_type_desc;
	}

	@Override
	public void jsonToBean(String jsonString) {
		// Parses the text into the inherited jsonObject field, so the parsed object stays on the
		// bean after this call; each field is then read from it by its key name.
		jsonObject = JSONObject.fromObject(jsonString);
		wash_type_id = jsonObject.getString("wash_type_id");
		wash_type_name = jsonObject.getString("wash_type_name");
		wash_type_desc = jsonObject.getString("wash_type_desc");
	}

}
