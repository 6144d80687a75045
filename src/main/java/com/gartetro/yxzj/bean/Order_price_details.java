/*
 * Holds the price breakdown of an order as five Double amounts: product subtotal, order price,
 * shipping, minus amount and amount to pay. jsonToBean stores the parse in the inherited
 * jsonObject and reads each amount with getDouble. Nothing here computes one amount from the
 * others; each is taken as the JSON gives it.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

/**
 * orderpriceDetails：订单价格明细相关类
 * 
 */
public class Order_price_details extends AbstractBean {

	private static final long serialVersionUID = 1L;
	private Double order_product_price;
	private Double order_price;
	private Double shipping_price;
	private Double minus_price;
	private Double order_pay_price;

	public Double getOrder_product_price() {
		return order_product_price;
	}

	public void setOrder_product_price(Double order_product_price) {
		this.order_product_price = order_product_price;
	}

	public Double getOrder_price() {
		return order_price;
	}

	public void setOrder_price(Double order_price) {
		this.order_price = order_price;
	}

	public Double getShipping_price() {
		return shipping_price;
	}

	public void setShipping_price(Double shipping_price) {
		this.shipping_price = shipping_price;
	}

	public Double getMinus_price() {
		return minus_price;
	}

	public void setMinus_price(Double minus_price) {
		this.minus_price = minus_price;
	}
	public Double getOrder_pay_price() {
		return order_pay_price;
	}

	public void setOrder_pay_price(Double order_pay_price) {
		this.order_pay_price = order_pay_price;
	}
	
	@Override
	public void jsonToBean(String json) {
		// The parent parse is not called here; the fresh parse replaces the inherited jsonObject,
		// and each key fills only the field of the same name.
		jsonObject = JSONObject.fromObject(json);
		shipping_price = jsonObject.getDouble("shipping_price");
		minus_price = jsonObject.getDouble("minus_price");
		order_pay_price = jsonObject.getDouble("order_pay_price");
		order_price = jsonObject.getDouble("order_price");
		order_product_price = jsonObject.getDouble("order_product_price");
	}
}
