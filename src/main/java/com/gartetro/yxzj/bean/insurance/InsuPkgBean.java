/*
 * Holds an insurance package's id and name from JSON, plus an is_selected flag that jsonToBean
 * never touches.
 */
package com.gartetro.yxzj.bean.insurance;

import com.gartetro.yxzj.bean.AbstractBean;
import com.keertech.core.jsonex.JSONObject;

/**
 * 保险套餐
 */
public class InsuPkgBean extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private String package_id;
	private String package_name;
	private boolean is_selected;

	public String getPackage_id() {
		return package_id;
	}

	public void setPackage_id(String package_id) {
		this.package_id = package_id;
	}

	public String getPackage_name() {
		return package_name;
	}

	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}

	public boolean is_selected() {
		return is_selected;
	}

	public void setIs_selected(boolean is_selected) {
		this.is_selected = is_selected;
	}

	/**
	 * Parses only package_id and package_name. is_selected keeps its previous value, which is
	 * false on a new object, and changes only through setIs_selected.
	 */
	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		package_id = jsonObject.getString("package_id");
		package_name = jsonObject.getString("package_name");
	}
}
