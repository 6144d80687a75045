/*
 * Moves one product's id, name, image and two prices between JSON text and Java fields. jsonToBean
 * parses the string into the inherited jsonObject and reads the five keys. beanToJson writes the
 * same five fields back into that object and returns its text.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

public class Good extends AbstractBean {
	private static final long serialVersionUID = 1L;
	private String product_id;
	private String product_name;
	private String product_image;
	/**
	 * Prices are boxed Double, so a Good never filled by jsonToBean returns null from their
	 * getters.
	 */
	private Double product_price;
	private Double market_price;
	public String getProduct_id() {
		return product_id;
	}
	public void setProduct_id(String productId) {
		product_id = productId;
	}
	public String getProduct_name() {
		return product_name;
	}
	public void setProduct_name(String productName) {
		product_name = productName;
	}
	public String getProduct_image() {
		return product_image;
	}
	public void setProduct_image(String productImage) {
		product_image = productImage;
	}
	public Double getProduct_price() {
		return product_price;
	}
	public void setProduct_price(Double productPrice) {
		product_price = productPrice;
	}
	public Double getMarket_price() {
		return market_price;
	}
	public void setMarket_price(Double marketPrice) {
		market_price = marketPrice;
	}
	@Override
	public void jsonToBean(String jsonString) {
		jsonObject = JSONObject.fromObject(jsonString);
		product_id = jsonObject.getString("product_id");
		product_name = jsonObject.getString("product_name");
		product_image = jsonObject.getString("product_image");
		product_price = jsonObject.getDouble("product_price");
		market_price = jsonObject.getDouble("market_price");
	}
	@Override
	public String beanToJson() {
		jsonObject.put("product_id",product_id);
		jsonObject.put("product_name",product_name);
		jsonObject.put("product_image",product_image);
		jsonObject.put("product_price",product_price);
		jsonObject.put("market_price",market_price);		
		return jsonObject.toString();
	}
}
