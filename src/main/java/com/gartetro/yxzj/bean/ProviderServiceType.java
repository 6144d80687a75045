/*
 * Holds one provider service type, a code and a label parsed from JSON, plus a selection flag kept
 * only on the client.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

/**
 * 服务商服务类型
 */
public class ProviderServiceType extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private String service_type;
	private String service_type_name;
	/**
	 * Parsing never sets it, so it keeps its value across repeated calls to jsonToBean on the same
	 * object.
	 */
	private boolean isSelected;

	public String getService_type() {
		return service_type;
	}

	public void setService_type(String service_type) {
		this.service_type = service_type;
	}

	public String getService_type_name() {
		return service_type_name;
	}

	public void setService_type_name(String service_type_name) {
		this.service_type_name = service_type_name;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	@Override
	public void jsonToBean(String json) {
		// Only the code and the label come from the JSON.
		jsonObject = JSONObject.fromObject(json);
		service_type = jsonObject.getString("service_type");
		service_type_name = jsonObject.getString("service_type_name");
	}
}
