/*
 * Holds one selectable activity service item. jsonToBean fills service_id from a JSON string,
 * while isSelected is kept only in memory and changes only through setIsSelected.
 */
package com.gartetro.yxzj.bean.club;

import com.gartetro.yxzj.bean.AbstractBean;
import com.keertech.core.jsonex.JSONObject;

/**
 * 活动服务项目
 */
public class Activity_Service extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private String service_id;
	/**
	 * Never read from JSON, so a new object starts unselected (false) and reparsing leaves the
	 * flag as it was.
	 */
	private boolean isSelected;

	public String getService_id() {
		return service_id;
	}

	public void setService_id(String service_id) {
		this.service_id = service_id;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		service_id = jsonObject.getString("service_id");
	}
}
