/*
 * Holds one product coupon: an id, a value read with getDouble and a use flag read with getInt.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

/**
 * 商品优惠券
 */
public class Product_coupon_details extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private String coupon_id;
	/**
	 * A Double, so amounts can carry decimals; it is null until parsed or set.
	 */
	private Double coupon_value;
	/**
	 * Boxed and null until parsed; check it before unboxing.
	 */
	private Integer is_use_coupon;

	public String getCoupon_id() {
		return coupon_id;
	}

	public void setCoupon_id(String coupon_id) {
		this.coupon_id = coupon_id;
	}

	public Double getCoupon_value() {
		return coupon_value;
	}

	public void setCoupon_value(Double coupon_value) {
		this.coupon_value = coupon_value;
	}

	public Integer getIs_use_coupon() {
		return is_use_coupon;
	}

	public void setIs_use_coupon(Integer is_use_coupon) {
		this.is_use_coupon = is_use_coupon;
	}

	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		coupon_id = jsonObject.getString("coupon_id");
		// The value is the only key read as a double; the id stays a string.
		coupon_value = jsonObject.getDouble("coupon_value");
		is_use_coupon = jsonObject.getInt("is_use_coupon");
	}
}
