/*
 * Holds one product line of a goods order: id, name, image, spec name, quantity and price.
 * Orders.jsonToBean creates one instance for each element of its order_details_list array and
 * calls jsonToBean on it, so this class defines the keys expected inside that array.
 */
package com.gartetro.yxzj.bean.goodorders;

import com.gartetro.yxzj.bean.AbstractBean;
import com.keertech.core.jsonex.JSONObject;

/**
 * 订单商品明细
 */
public class Order_Details extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private String product_id;
	private String product_name;
	private String product_image;
	private String spec_name;
	private Integer product_count;
	private Double product_price;

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getProduct_image() {
		return product_image;
	}

	public void setProduct_image(String product_image) {
		this.product_image = product_image;
	}

	public String getSpec_name() {
		return spec_name;
	}

	public void setSpec_name(String spec_name) {
		this.spec_name = spec_name;
	}

	public Integer getProduct_count() {
		return product_count;
	}

	public void setProduct_count(Integer product_count) {
		this.product_count = product_count;
	}

	public Double getProduct_price() {
		return product_price;
	}

	public void setProduct_price(Double product_price) {
		this.product_price = product_price;
	}

	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		product_id = jsonObject.getString("product_id");
		product_name = jsonObject.getString("product_name");
		product_image = jsonObject.getString("product_image");
		spec_name = jsonObject.getString("spec_name");
		// Quantity and price use the typed getters and are stored boxed, so before parsing both
		// getters return null.
		product_count = jsonObject.getInt("product_count");
		product_price = jsonObject.getDouble("product_price");
	}
}
