/*
 * Holds one key/value attribute of a product specification plus an in-memory selected flag, and
 * converts the key and value to and from JSON; Spec builds a list of these from its
 * spec_details_list array.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

/**
 * 商品规格细项实体类
 */

public class Spec_Detail extends AbstractBean {
	private static final long serialVersionUID = 1L;

	private String spec_details_key;//规格属性名称
	private String spec_details_value;//规格属性值

	private boolean selected;//规格细分属性选中状态标记

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getSpec_details_key() {
		return spec_details_key;
	}

	public void setSpec_details_key(String spec_details_key) {
		this.spec_details_key = spec_details_key;
	}

	public String getSpec_details_value() {
		return spec_details_value;
	}

	public void setSpec_details_value(String spec_details_value) {
		this.spec_details_value = spec_details_value;
	}

	@Override
	public void jsonToBean(String json) {
		super.jsonToBean(json);
		// Parsed into a local that shadows the inherited jsonObject, so only super.jsonToBean
		// affects that field.
		JSONObject jsonObject = JSONObject.fromObject(json);
		spec_details_key = jsonObject.getString("spec_details_key");
		spec_details_value = jsonObject.getString("spec_details_value");
	}

	@Override
	public String beanToJson() {
		super.beanToJson();
		// selected is not written, so it is lost when this text is parsed again.
		jsonObject.put("spec_details_key", spec_details_key);
		jsonObject.put("spec_details_value", spec_details_value);
		return jsonObject.toString();
	}
}
