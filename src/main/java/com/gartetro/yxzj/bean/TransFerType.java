/*
 * Holds a transfer type code and its display name, read from JSON by jsonToBean; no beanToJson
 * override is declared here.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

public class TransFerType extends AbstractBean {
	private static final long serialVersionUID = 1L;
	private String transfer_type;
	private String transfer_type_name;


	@Override
	public void jsonToBean(String json) {
		// Stored in the inherited jsonObject rather than a local, without first running
		// super.jsonToBean.
		jsonObject = JSONObject.fromObject(json);
		transfer_type = jsonObject.getString("transfer_type");
		transfer_type_name = jsonObject.getString("transfer_type_name");
	}

	public String getTransfer_type() {
		return transfer_type;
	}

	public void setTransfer_type(String transfer_type) {
		this.transfer_type = transfer_type;
	}

	public String getTransfer_type_name() {
		return transfer_type_name;
	}

	public void setTransfer_type_name(String transfer_type_name) {
		this.transfer_type_name = transfer_type_name;
	}
}
