/*
 * Maps one order line item from JSON: product, spec and detail ids, the unit price, the count, the
 * spec name and an image URL. jsonToBean does not call the parent parse. It stores the parsed
 * object in the inherited jsonObject field and copies each key into the field of the same name.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

/**
 * OrderDetails：订单details相关类
 *
 */
public class OrderDetails extends AbstractBean {

	private static final long serialVersionUID = 1L;

	/**
	 * All ids are kept as strings exactly as the JSON gives them.
	 */
	private String product_id;
	private String spec_id;
	private Double product_price;
	private Integer product_count;
	private String spec_name;
	private String product_image_url;
	private String order_details_id;
	
	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getSpec_id() {
		return spec_id;
	}

	public void setSpec_id(String spec_id) {
		this.spec_id = spec_id;
	}

	public Double getProduct_price() {
		return product_price;
	}

	public void setProduct_price(Double product_price) {
		this.product_price = product_price;
	}

	public Integer getProduct_count() {
		return product_count;
	}

	public void setProduct_count(Integer product_count) {
		this.product_count = product_count;
	}

	public String getSpec_name() {
		return spec_name;
	}

	public void setSpec_name(String spec_name) {
		this.spec_name = spec_name;
	}

	public String getProduct_image_url() {
		return product_image_url;
	}

	public void setProduct_image_url(String product_image_url) {
		this.product_image_url = product_image_url;
	}

	public String getOrder_details_id() {
		return order_details_id;
	}

	public void setOrder_details_id(String order_details_id) {
		this.order_details_id = order_details_id;
	}
	
	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		order_details_id = jsonObject.getString("order_details_id");
		product_id = jsonObject.getString("product_id");
		spec_id = jsonObject.getString("spec_id");
		// product_count is read with getInt and boxed into the Integer field, and product_price
		// with getDouble into a Double. No total such as price times count is computed here.
		product_count = jsonObject.getInt("product_count");
		product_price = jsonObject.getDouble("product_price");
		spec_name = jsonObject.getString("spec_name");
		product_image_url = jsonObject.getString("product_image_url");
	}
}
