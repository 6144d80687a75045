/*
 * Carries the confirm-order figures: an order id plus three amounts (pay, coin and minus prices)
 * that jsonToBean reads as Doubles after the parent parse.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

/**
 * 确认订单page的详细信息
 *
 */
public class OrderConfirmInfo extends AbstractBean {
	private static final long serialVersionUID = 1L;
	private String order_id;
	private Double order_pay_price;
	private Double order_coin_price;
	private Double minus_price;

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public Double getOrder_pay_price() {
		return order_pay_price;
	}

	public void setOrder_pay_price(Double order_pay_price) {
		this.order_pay_price = order_pay_price;
	}
	
	public Double getOrder_coin_price() {
		return order_coin_price;
	}

	public void setOrder_coin_price(Double order_coin_price) {
		this.order_coin_price = order_coin_price;
	}

	public Double getMinus_price() {
		return minus_price;
	}

	public void setMinus_price(Double minus_price) {
		this.minus_price = minus_price;
	}

	@Override
	public void jsonToBean(String json) {
		super.jsonToBean(json);
		// The parsed object goes into a local variable that shadows the inherited jsonObject
		// field, so this method does not update that field.
		JSONObject jsonObject = JSONObject.fromObject(json);
		order_id = jsonObject.getString("order_id");
		order_pay_price = jsonObject.getDouble("order_pay_price");
		order_coin_price = jsonObject.getDouble("order_coin_price");
		minus_price = jsonObject.getDouble("minus_price");
	}

	@Override
	public String beanToJson() {
		// Returns the inherited jsonObject as it stands after the parent call; the four fields of
		// this class are not written into it here.
		super.beanToJson();
		return jsonObject.toString();
	}

	@Override
	public String toString() {
		return "OrderConfirmInfo{" +
				"order_id='" + order_id + '\'' +
				", order_pay_price=" + order_pay_price +
				", order_coin_price=" + order_coin_price +
				", minus_price=" + minus_price +
				'}';
	}
}
