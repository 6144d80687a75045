/*
 * Extends the order line item with the points needed and the provider id, both read as strings
 * after the parent has parsed its own fields.
 */
package com.gartetro.yxzj.bean;

import com.gartetro.yxzj.bean.goodorders.Order_Details;

/**
 * 订单商品：订单商品明细加上所需积分和供应商
 */
public class OrderProducts extends Order_Details {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as a string like the other parsed values; convert it before doing arithmetic.
	 */
	private String product_integral;
	private String provider_id;

	public String getProduct_integral() {
		return product_integral;
	}

	public void setProduct_integral(String product_integral) {
		this.product_integral = product_integral;
	}

	public String getProvider_id() {
		return provider_id;
	}

	public void setProvider_id(String provider_id) {
		this.provider_id = provider_id;
	}

	@Override
	public void jsonToBean(String json) {
		// Has to run first: the parent call sets jsonObject, which the next two lines read.
		super.jsonToBean(json);
		product_integral = jsonObject.getString("product_integral");
		provider_id = jsonObject.getString("provider_id");
	}
}
