/*
 * Holds a single shipping-discount flag read with getInt from the key is_free_shipping.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

/**
 * 运费优惠
 */
public class Shipping_coupon_details extends AbstractBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Boxed and null until parsed or set; unboxing before that throws.
	 */
	private Integer is_free_shipping;

	public Integer getIs_free_shipping() {
		return is_free_shipping;
	}

	public void setIs_free_shipping(Integer is_free_shipping) {
		this.is_free_shipping = is_free_shipping;
	}

	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		is_free_shipping = jsonObject.getInt("is_free_shipping");
	}
}
