/*
 * Holds one test-drive booking: car id, name and image, description, status code and label,
 * provider phone, and the address and time the user gave. jsonToBean reads all nine keys with
 * getString into fields of the same name. The status is kept both as a raw code and as a display
 * label, so logic can test the code while a screen shows the label. The time stays as text, and no
 * date handling happens here.
 */
package com.gartetro.yxzj.bean.buy_car;

import com.gartetro.yxzj.bean.AbstractBean;
import com.keertech.core.jsonex.JSONObject;

/**
 * 预约试驾订单
 */
public class YuYue_Order_List extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private String car_id;
	private String car_name;
	private String car_image_url;
	private String order_desc;
	/**
	 * The raw status value as a string; compare it with equals.
	 */
	private String order_status;
	private String order_status_name;
	/**
	 * Stored as received; this class does no formatting or validation of the number.
	 */
	private String provider_mobile;
	private String user_address;
	/**
	 * Free text as sent; sorting by it needs parsing first.
	 */
	private String user_time;

	public String getCar_id() {
		return car_id;
	}

	public void setCar_id(String car_id) {
		this.car_id = car_id;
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

	public String getOrder_desc() {
		return order_desc;
	}

	public void setOrder_desc(String order_desc) {
		this.order_desc = order_desc;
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

	public String getProvider_mobile() {
		return provider_mobile;
	}

	public void setProvider_mobile(String provider_mobile) {
		this.provider_mobile = provider_mobile;
	}

	public String getUser_address() {
		return user_address;
	}

	public void setUser_address(String user_address) {
		this.user_address = user_address;
	}

	public String getUser_time() {
		return user_time;
	}

	public void setUser_time(String user_time) {
		this.user_time = user_time;
	}

	@Override
	public void jsonToBean(String json) {
		// The parsed object is kept in the inherited jsonObject, where further keys can still be
		// read later.
		jsonObject = JSONObject.fromObject(json);
		car_id = jsonObject.getString("car_id");
		car_name = jsonObject.getString("car_name");
		car_image_url = jsonObject.getString("car_image_url");
		order_desc = jsonObject.getString("order_desc");
		order_status = jsonObject.getString("order_status");
		order_status_name = jsonObject.getString("order_status_name");
		provider_mobile = jsonObject.getString("provider_mobile");
		user_address = jsonObject.getString("user_address");
		user_time = jsonObject.getString("user_time");
	}
}
