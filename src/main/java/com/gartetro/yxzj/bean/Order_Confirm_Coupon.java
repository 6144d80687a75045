/*
 * Holds one coupon offered on the order-confirm page: its id, display name and price, filled by
 * jsonToBean from the matching JSON keys.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

/**
 * 优惠卷相关类
 * 
 */
public class Order_Confirm_Coupon extends AbstractBean {

	private static final long serialVersionUID = 1L;
	private String coupon_id;
	private String coupon_name;
	private Double coupon_price;

	public String getCoupon_id() {
		return coupon_id;
	}

	public void setCoupon_id(String coupon_id) {
		this.coupon_id = coupon_id;
	}

	public String getCoupon_name() {
		return coupon_name;
	}

	public void setCoupon_name(String coupon_name) {
		this.coupon_name = coupon_name;
	}

	public Double getCoupon_price() {
		return coupon_price;
	}

	public void setCoupon_price(Double coupon_price) {
		this.coupon_price = coupon_price;
	}

	@Override
	public void jsonToBean(String json) {
		// Does not call the parent parse. The parsed object is kept in the inherited jsonObject
		// field, and coupon_price is read with getDouble into a Double.
		jsonObject = JSONObject.fromObject(json);
		coupon_name = jsonObject.getString("coupon_name");
		coupon_id = jsonObject.getString("coupon_id");
		coupon_price = jsonObject.getDouble("coupon_price");
	}
}
