/*
 * Models a goods order parsed from JSON, with contact and address parts, prices and a nested list
 * of Order_Details lines. jsonToBean reads the flat keys first. It then builds the list by turning
 * each array element back into a string and handing it to a new Order_Details, whose own
 * jsonToBean defines the line keys. Prices are boxed Doubles and the product count is kept as a
 * string, unlike the Integer count on each line.
 */
package com.gartetro.yxzj.bean.goodorders;

import com.gartetro.yxzj.bean.AbstractBean;
import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品订单
 */
public class Orders extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private String order_id;
	private String order_code;
	private String order_date;
	private String order_time;
	private String order_status;
	private String order_status_name;
	private String pay_type_name;
	private String contact_name;
	private String contact_phone;
	private String contact_address;
	private String province_name;
	private String city_name;
	private String area_name;
	/**
	 * A string, not a number, and no code here ties it to the size of order_details_list or to the
	 * sum of the line counts.
	 */
	private String order_product_count;
	/**
	 * The four price fields are read from separate keys, and nothing here checks that
	 * order_pay_price matches product_price, shipping_price and coupon_minus_price.
	 */
	private Double order_pay_price;
	private Double product_price;
	private Double shipping_price;
	private Double coupon_minus_price;
	/**
	 * Null until jsonToBean receives a non-null order_details_list array, and after that it holds
	 * the list built on the latest such parse.
	 */
	private List<Order_Details> order_details_list;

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

	public String getOrder_date() {
		return order_date;
	}

	public void setOrder_date(String order_date) {
		this.order_date = order_date;
	}

	public String getOrder_time() {
		return order_time;
	}

	public void setOrder_time(String order_time) {
		this.order_time = order_time;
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

	public String getPay_type_name() {
		return pay_type_name;
	}

	public void setPay_type_name(String pay_type_name) {
		this.pay_type_name = pay_type_name;
	}

	public String getContact_name() {
		return contact_name;
	}

	public void setContact_name(String contact_name) {
		this.contact_name = contact_name;
	}

	public String getContact_phone() {
		return contact_phone;
	}

	public void setContact_phone(String contact_phone) {
		this.contact_phone = contact_phone;
	}

	public String getContact_address() {
		return contact_address;
	}

	public void setContact_address(String contact_address) {
		this.contact_address = contact_address;
	}

	public String getProvince_name() {
		return province_name;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getArea_name() {
		return area_name;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	public String getOrder_product_count() {
		return order_product_count;
	}

	public void setOrder_product_count(String order_product_count) {
		this.order_product_count = order_product_count;
	}

	public Double getOrder_pay_price() {
		return order_pay_price;
	}

	public void setOrder_pay_price(Double order_pay_price) {
		this.order_pay_price = order_pay_price;
	}

	public Double getProduct_price() {
		return product_price;
	}

	public void setProduct_price(Double product_price) {
		this.product_price = product_price;
	}

	public Double getShipping_price() {
		return shipping_price;
	}

	public void setShipping_price(Double shipping_price) {
		this.shipping_price = shipping_price;
	}

	public Double getCoupon_minus_price() {
		return coupon_minus_price;
	}

	public void setCoupon_minus_price(Double coupon_minus_price) {
		this.coupon_minus_price = coupon_minus_price;
	}

	public List<Order_Details> getOrder_details_list() {
		return order_details_list;
	}

	public void setOrder_details_list(List<Order_Details> order_details_list) {
		this.order_details_list = order_details_list;
	}

	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		order_id = jsonObject.getString("order_id");
		order_code = jsonObject.getString("order_code");
		order_date = jsonObject.getString("order_date");
		order_time = jsonObject.getString("order_time");
		order_status = jsonObject.getString("order_status");
		order_status_name = jsonObject.getString("order_status_name");
		pay_type_name = jsonObject.getString("pay_type_name");
		contact_name = jsonObject.getString("contact_name");
		contact_phone = jsonObject.getString("contact_phone");
		contact_address = jsonObject.getString("contact_address");
		province_name = jsonObject.getString("province_name");
		city_name = jsonObject.getString("city_name");
		area_name = jsonObject.getString("area_name");
		order_product_count = jsonObject.getString("order_product_count");
		order_pay_price = jsonObject.getDouble("order_pay_price");
		product_price = jsonObject.getDouble("product_price");
		shipping_price = jsonObject.getDouble("shipping_price");
		coupon_minus_price = jsonObject.getDouble("coupon_minus_price");
		JSONArray order_details_list_array = jsonObject.getJSONArray("order_details_list");
		// When getJSONArray returns null the list is left as it was, so a reused instance keeps
		// its old lines while the other fields change.
		if (order_details_list_array != null) {
			// A fresh list is created on each parse that has an array, so lines from an earlier
			// parse are never mixed in. An empty array yields an empty list, not null.
			order_details_list = new ArrayList<Order_Details>();
			for (int i = 0; i < order_details_list_array.size(); i++) {
				Order_Details item = new Order_Details();
				// Each element is turned into a string with toString and reparsed by
				// Order_Details.jsonToBean. For an array of two objects, two Order_Details are
				// added in array order.
				item.jsonToBean(order_details_list_array.get(i).toString());
				order_details_list.add(item);
			}
		}
	}
}
