/*
 * A single key/value string pair that round-trips through JSON under the keys para_key and
 * para_value.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

/**
 * 参数键值对Para
 * 
 */
public class Para extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private String para_key;
	private String para_value;

	
	public String getPara_key() {
		return para_key;
	}

	public void setPara_key(String para_key) {
		this.para_key = para_key;
	}

	public String getPara_value() {
		return para_value;
	}

	public void setPara_value(String para_value) {
		this.para_value = para_value;
	}


	@Override
	public void jsonToBean(String json) {
		super.jsonToBean(json);
		// Parsed into a local variable that shadows the inherited jsonObject, so only the two
		// fields carry the result.
		JSONObject jsonObject = JSONObject.fromObject(json);
		para_key = jsonObject.getString("para_key");
		para_value = jsonObject.getString("para_value");
	}

	@Override
	public String beanToJson() {
		// The two pairs are put after the parent call, so they overwrite any para_key or
		// para_value it left in jsonObject.
		super.beanToJson();
		jsonObject.put("para_key", para_key);
		jsonObject.put("para_value", para_value);
		return jsonObject.toString();
	}
	
	
}
