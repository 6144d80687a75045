/*
 * Holds one car-wash order as shown in an order list. jsonToBean parses a JSON string, stores the
 * parsed object in the inherited jsonObject field, and copies ten keys of the same names into the
 * fields. Status is carried twice, as order_status and order_status_name. Two prices are kept side
 * by side: order_pay_price and order_price. Nothing here derives one field from another; getters
 * and setters only give plain access.
 */
package com.gartetro.yxzj.bean.washcar;

import com.gartetro.yxzj.bean.AbstractBean;
import com.keertech.core.jsonex.JSONObject;

/**
 * 洗车订单
 */
public class WashOrderListBean extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private String order_id;
	private String order_code;
	private String order_status;
	private String order_status_name;
	private String provider_id;
	private String service_name;
	private String car_area_number;
	/**
	 * An integer flag as read from JSON, not a boolean, so callers compare its value themselves.
	 */
	private Integer is_free_wash;
	private Double order_pay_price;
	private Double order_price;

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

	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public String getOrder_status_name() {
		return order_status_name;
	}

	public void setOrder_status_name(String order_status_name) {
		this.order_status_name = order_status_name;
	}

	public String getProvider_id() {
		return provider_id;
	}

	public void setProvider_id(String provider_id) {
		this.provider_id = provider_id;
	}

	public String getService_name() {
		return service_name;
	}

	public void setService_name(String service_name) {
		this.service_name = service_name;
	}

	public String getCar_area_number() {
		return car_area_number;
	}

	public void setCar_area_number(String car_area_number) {
		this.car_area_number = car_area_number;
	}

	public Integer getIs_free_wash() {
		return is_free_wash;
	}

	public void setIs_free_wash(Integer is_free_wash) {
		this.is_free_wash = is_free_wash;
	}

	public Double getOrder_pay_price() {
		return order_pay_price;
	}

	public void setOrder_pay_price(Double order_pay_price) {
		this.order_pay_price = order_pay_price;
	}

	public Double getOrder_price() {
		return order_price;
	}

	public void setOrder_price(Double order_price) {
		this.order_price = order_price;
	}

	/**
	 * Every field is reassigned on each call. Reusing one bean for another order's JSON therefore
	 * replaces all ten values; nothing carries over.
	 */
	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		order_id = jsonObject.getString("order_id");
		order_code = jsonObject.getString("order_code");
		order_status = jsonObject.getString("order_status");
		order_status_name = jsonObject.getString("order_status_name");
		provider_id = jsonObject.getString("provider_id");
		service_name = jsonObject.getString("service_name");
		car_area_number = jsonObject.getString("car_area_number");
		// Read with getInt, while the prices use getDouble, matching the Integer and Double field
		// types.
		is_free_wash = jsonObject.getInt("is_free_wash");
		order_pay_price = jsonObject.getDouble("order_pay_price");
		order_price = jsonObject.getDouble("order_price");
	}
}
