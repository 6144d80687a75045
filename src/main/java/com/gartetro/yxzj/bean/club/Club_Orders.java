/*
 * Models one activity order delivered as JSON. jsonToBean parses the string into the inherited
 * jsonObject and copies nineteen keys into fields, which the getters and setters then expose. Text
 * values, including dates, phone and participate_number, stay strings; the three prices are
 * Doubles and is_rebate is an Integer. The setters let an order be built or adjusted without any
 * JSON.
 */
package com.gartetro.yxzj.bean.club;

import com.gartetro.yxzj.bean.AbstractBean;
import com.keertech.core.jsonex.JSONObject;

/**
 * 活动订单
 */
public class Club_Orders extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private String order_id;
	private String order_code;
	private String activity_id;
	private String activity_name;
	private String activity_address;
	private String activity_content;
	private String activity_image;
	/**
	 * Kept as the raw status string from the JSON, and no mapping to a name happens in this class.
	 */
	private String circle_activity_status;
	private String customer_service_phone;
	/**
	 * The validity dates stay unparsed strings, so comparing them needs parsing by the caller.
	 */
	private String effective_date;
	private String expired_date;
	private String order_remark;
	/**
	 * The raw value order_status and its display text order_status_name come from separate keys,
	 * and nothing here keeps them consistent.
	 */
	private String order_status;
	private String order_status_name;
	/**
	 * Stored as a string even though it reads as a count, so arithmetic needs explicit parsing by
	 * the caller.
	 */
	private String participate_number;
	/**
	 * Boxed, so an unset price is null rather than 0.0. For example, a new Club_Orders returns
	 * null from getActivity_price until jsonToBean or the setter runs.
	 */
	private Double activity_price;
	private Double discount_price;
	private Double pay_price;
	/**
	 * Integer flag read with getInt, and the class gives its values no meaning.
	 */
	private Integer is_rebate;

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

	public String getActivity_id() {
		return activity_id;
	}

	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}

	public String getActivity_name() {
		return activity_name;
	}

	public void setActivity_name(String activity_name) {
		this.activity_name = activity_name;
	}

	public String getActivity_address() {
		return activity_address;
	}

	public void setActivity_address(String activity_address) {
		this.activity_address = activity_address;
	}

	public String getActivity_content() {
		return activity_content;
	}

	public void setActivity_content(String activity_content) {
		this.activity_content = activity_content;
	}

	public String getActivity_image() {
		return activity_image;
	}

	public void setActivity_image(String activity_image) {
		this.activity_image = activity_image;
	}

	public String getCircle_activity_status() {
		return circle_activity_status;
	}

	public void setCircle_activity_status(String circle_activity_status) {
		this.circle_activity_status = circle_activity_status;
	}

	public String getCustomer_service_phone() {
		return customer_service_phone;
	}

	public void setCustomer_service_phone(String customer_service_phone) {
		this.customer_service_phone = customer_service_phone;
	}

	public String getEffective_date() {
		return effective_date;
	}

	public void setEffective_date(String effective_date) {
		this.effective_date = effective_date;
	}

	public String getExpired_date() {
		return expired_date;
	}

	public void setExpired_date(String expired_date) {
		this.expired_date = expired_date;
	}

	public String getOrder_remark() {
		return order_remark;
	}

	public void setOrder_remark(String order_remark) {
		this.order_remark = order_remark;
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

	public String getParticipate_number() {
		return participate_number;
	}

	public void setParticipate_number(String participate_number) {
		this.participate_number = participate_number;
	}

	public Double getActivity_price() {
		return activity_price;
	}

	public void setActivity_price(Double activity_price) {
		this.activity_price = activity_price;
	}

	public Double getDiscount_price() {
		return discount_price;
	}

	public void setDiscount_price(Double discount_price) {
		this.discount_price = discount_price;
	}

	public Double getPay_price() {
		return pay_price;
	}

	public void setPay_price(Double pay_price) {
		this.pay_price = pay_price;
	}

	public Integer getIs_rebate() {
		return is_rebate;
	}

	public void setIs_rebate(Integer is_rebate) {
		this.is_rebate = is_rebate;
	}

	@Override
	public void jsonToBean(String json) {
		// Each call reparses and overwrites every parsed field, so one instance can be refilled
		// from a new JSON string.
		jsonObject = JSONObject.fromObject(json);
		order_id = jsonObject.getString("order_id");
		order_code = jsonObject.getString("order_code");
		activity_id = jsonObject.getString("activity_id");
		activity_name = jsonObject.getString("activity_name");
		activity_address = jsonObject.getString("activity_address");
		activity_content = jsonObject.getString("activity_content");
		activity_image = jsonObject.getString("activity_image");
		circle_activity_status = jsonObject.getString("circle_activity_status");
		customer_service_phone = jsonObject.getString("customer_service_phone");
		effective_date = jsonObject.getString("effective_date");
		expired_date = jsonObject.getString("expired_date");
		order_remark = jsonObject.getString("order_remark");
		order_status = jsonObject.getString("order_status");
		order_status_name = jsonObject.getString("order_status_name");
		participate_number = jsonObject.getString("participate_number");
		// The prices and is_rebate are read with typed getters and boxed into Double and Integer
		// fields, unlike the string reads above.
		activity_price = jsonObject.getDouble("activity_price");
		discount_price = jsonObject.getDouble("discount_price");
		pay_price = jsonObject.getDouble("pay_price");
		is_rebate = jsonObject.getInt("is_rebate");
	}
}
