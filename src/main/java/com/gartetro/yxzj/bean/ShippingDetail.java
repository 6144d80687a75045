/*
 * Carries a single is_shipping number read from JSON.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

public class ShippingDetail extends AbstractBean {

	private Integer is_shipping;

	public Integer getIs_shipping() {
		return is_shipping;
	}

	public void setIs_shipping(Integer is_shipping) {
		this.is_shipping = is_shipping;
	}

	@Override
	public void jsonToBean(String json) {
		super.jsonToBean(json);
		// Replaces the inherited jsonObject with a new parse of the same text after the base
		// parsing has run.
		jsonObject = JSONObject.fromObject(json);
		is_shipping = jsonObject.getInt("is_shipping");
	}
}
