/*
 * Holds one car purchase order: id, code, car name and image, status label, time, type label,
 * order price and paid price. jsonToBean reads both prices with getDouble and every other key with
 * getString. No relation between the two prices is checked or computed here, so any difference
 * between them is left to the caller. The parsed object stays in the inherited jsonObject for
 * reading any further keys.
 */
package com.gartetro.yxzj.bean.buy_car;

import com.gartetro.yxzj.bean.AbstractBean;
import com.keertech.core.jsonex.JSONObject;

/**
 * 购车订单
 */
public class Buy_Car_Order_List extends AbstractBean {

	private static final long serialVersionUID = 1L;

	/**
	 * The id and the code are kept apart, so code that looks up an order and a screen that shows
	 * its number can each use its own field.
	 */
	private String order_id;
	private String order_code;
	private String car_name;
	private String car_image_url;
	/**
	 * A display label only; this class has no raw status code.
	 */
	private String order_status_name;
	/**
	 * A string as received, with no parsing into a date type.
	 */
	private String order_time;
	private String order_type_name;
	/**
	 * Both prices are boxed Doubles and stay null until parsed or set, so unboxing them for
	 * arithmetic needs a null check.
	 */
	private Double order_price;
	private Double pay_price;

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrder_code() {
		return order_code;
	}

	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}

	public String getCar_name() {
		return car_name;
	}

	public void setCar_name(String car_name) {
		this.car_name = car_name;
	}

	public String getCar_image_url() {
		return car_image_url;
	}

	public void setCar_image_url(String car_image_url) {
		this.car_image_url = car_image_url;
	}

	public String getOrder_status_name() {
		return order_status_name;
	}

	public void setOrder_status_name(String order_status_name) {
		this.order_status_name = order_status_name;
	}

	public String getOrder_time() {
		return order_time;
	}

	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}

	public String getOrder_type_name() {
		return order_type_name;
	}

	public void setOrder_type_name(String order_type_name) {
		this.order_type_name = order_type_name;
	}

	public Double getOrder_price() {
		return order_price;
	}

	public void setOrder_price(Double order_price) {
		this.order_price = order_price;
	}

	public Double getPay_price() {
		return pay_price;
	}

	public void setPay_price(Double pay_price) {
		this.pay_price = pay_price;
	}

	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		order_id = jsonObject.getString("order_id");
		order_code = jsonObject.getString("order_code");
		car_name = jsonObject.getString("car_name");
		car_image_url = jsonObject.getString("car_image_url");
		order_status_name = jsonObject.getString("order_status_name");
		order_time = jsonObject.getString("order_time");
		order_type_name = jsonObject.getString("order_type_name");
		// The two prices are the only keys read as numbers; everything above them uses getString.
		order_price = jsonObject.getDouble("order_price");
		pay_price = jsonObject.getDouble("pay_price");
	}
}
