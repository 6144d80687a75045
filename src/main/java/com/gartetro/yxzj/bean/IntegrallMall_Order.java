/*
 * Holds one points-exchange record: order id, date, status label, product image, points cost and
 * product name. jsonToBean reads all six values with getString into fields of the same name, so
 * the date stays as text and the points cost is not a number. Sorting by date or adding up points
 * therefore needs a parse first. The inherited jsonObject keeps the parsed object for reading any
 * further keys.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

/**
 * 积分兑换记录
 */
public class IntegrallMall_Order extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private String order_id;
	/**
	 * Stored exactly as received; this class does no date parsing or formatting.
	 */
	private String order_date;
	/**
	 * A ready-made status label, so a screen can show it without mapping a status code.
	 */
	private String order_status_name;
	private String product_image;
	/**
	 * Kept as a string; totals over several records need Integer.parseInt or similar, and must
	 * cope with values that are not numeric.
	 */
	private String product_integral;
	private String product_name;

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrder_date() {
		return order_date;
	}

	public void setOrder_date(String order_date) {
		this.order_date = order_date;
	}

	public String getOrder_status_name() {
		return order_status_name;
	}

	public void setOrder_status_name(String order_status_name) {
		this.order_status_name = order_status_name;
	}

	public String getProduct_image() {
		return product_image;
	}

	public void setProduct_image(String product_image) {
		this.product_image = product_image;
	}

	public String getProduct_integral() {
		return product_integral;
	}

	public void setProduct_integral(String product_integral) {
		this.product_integral = product_integral;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	@Override
	public void jsonToBean(String json) {
		// Every key in this method is read with getString.
		jsonObject = JSONObject.fromObject(json);
		order_id = jsonObject.getString("order_id");
		order_date = jsonObject.getString("order_date");
		order_status_name = jsonObject.getString("order_status_name");
		product_image = jsonObject.getString("product_image");
		product_integral = jsonObject.getString("product_integral");
		product_name = jsonObject.getString("product_name");
	}
}
