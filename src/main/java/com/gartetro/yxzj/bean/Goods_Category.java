/*
 * Holds one product category, an id and a name parsed from JSON, plus a selection flag used on the
 * client.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

/**
 * 商品分类
 */
public class Goods_Category extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private String category_id;
	private String category_name;
	/**
	 * Never read from JSON: jsonToBean leaves it alone, so calling jsonToBean again on the same
	 * object keeps the current selection.
	 */
	private boolean isSelected;

	public String getCategory_id() {
		return category_id;
	}

	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}

	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	@Override
	public void jsonToBean(String json) {
		// Only the id and the name come from the JSON.
		jsonObject = JSONObject.fromObject(json);
		category_id = jsonObject.getString("category_id");
		category_name = jsonObject.getString("category_name");
	}
}
