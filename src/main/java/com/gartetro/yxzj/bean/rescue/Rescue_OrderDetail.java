/*
 * Holds one step of a rescue order as strings: its id, status, operation, description, the
 * rescuer's name and phone, a current-operation marker and a status time. Rescue_Order.jsonToBean
 * creates one of these for each array element and passes it that element's JSON text. jsonToBean
 * runs the superclass parse and then copies eight keys into the fields.
 */
package com.gartetro.yxzj.bean.rescue;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

public class Rescue_OrderDetail extends AbstractBean{



	private static final long serialVersionUID = 1L;
	private String order_detail_id;
	private String order_detail_status;
	private String order_detail_operation;
	private String order_detail_desc;
	private String order_detail_rescue_name;
	private String order_detail_rescue_phone;
	/**
	 * Kept as the string that getString returns, not turned into a boolean or a number.
	 */
	private  String is_current_operation;
	private String status_time;
	;
	
	
	public String getOrder_detail_id() {
		return order_detail_id;
	}
	public void setOrder_detail_id(String order_detail_id) {
		this.order_detail_id = order_detail_id;
	}
	public String getOrder_detail_status() {
		return order_detail_status;
	}
	public void setOrder_detail_status(String order_detail_status) {
		this.order_detail_status = order_detail_status;
	}
	public String getOrder_detail_operation() {
		return order_detail_operation;
	}
	public void setOrder_detail_operation(String order_detail_operation) {
		this.order_detail_operation = order_detail_operation;
	}
	public String getOrder_detail_desc() {
		return order_detail_desc;
	}
	public void setOrder_detail_desc(String order_detail_desc) {
		this.order_detail_desc = order_detail_desc;
	}
	public String getOrder_detail_rescue_name() {
		return order_detail_rescue_name;
	}
	public void setOrder_detail_rescue_name(String order_detail_rescue_name) {
		this.order_detail_rescue_name = order_detail_rescue_name;
	}
	public String getOrder_detail_rescue_phone() {
		return order_detail_rescue_phone;
	}
	public void setOrder_detail_rescue_phone(String order_detail_rescue_phone) {
		this.order_detail_rescue_phone = order_detail_rescue_phone;
	}
	public String getIs_current_operation() {
		return is_current_operation;
	}
	public void setIs_current_operation(String is_current_operation) {
		this.is_current_operation = is_current_operation;
	}
	public String getStatus_time() {
		return status_time;
	}
	public void setStatus_time(String status_time) {
		this.status_time = status_time;
	}
	
	
	/**
	 * Reads every field from the JSON text and overwrites any values set earlier through the
	 * setters. The parsed object is a local variable, so this body does not assign the inherited
	 * jsonObject field.
	 */
	@Override
	public void jsonToBean(String json) {
		super.jsonToBean(json);
		JSONObject jsonObject = JSONObject.fromObject(json);
		// Each key string equals its field's name. Renaming a field in Java does not change the
		// key that is read.
		order_detail_id = jsonObject.getString("order_detail_id");
		order_detail_status = jsonObject.getString("order_detail_status");
		order_detail_operation = jsonObject.getString("order_detail_operation");
		order_detail_desc = jsonObject.getString("order_detail_desc");
		order_detail_rescue_name = jsonObject.getString("order_detail_rescue_name");
		order_detail_rescue_phone = jsonObject.getString("order_detail_rescue_phone");
		is_current_operation = jsonObject.getString("is_current_operation");
		status_time = jsonObject.getString("status_time");
	}
	
	
	
	
	

	
}
