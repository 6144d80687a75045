/*
 * Holds one shopping-cart line: an item with its prices, quantity, selection flag, provider and
 * free-shipping terms. jsonToBean fills it from JSON, and getters and setters read and change it.
 * The spec name and spec image accessors share storage with the product name and image. The
 * isUpData flag is kept apart from the JSON mapping.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

public class Goods_Cart extends AbstractBean{
	private static final long serialVersionUID = 1L;
	private String cart_id;
	private String product_id;
	private String product_code;
	private String product_name;
	private String product_image;
	private Double market_price;
	private Double product_price;
	private Integer product_count;
	private Integer is_selected;
	private String provider_id;
	private String provider_name;
	private Integer is_free_shipping;     //1-包邮     0-不包邮
	private Double free_shipping_price; //最低包邮金额

	/**
	 * jsonToBean never reads or writes this flag, so parsing leaves it at its current value, which
	 * is false on a freshly built bean. Only setIsUpData changes it.
	 */
	private boolean isUpData;           //是否已更新

	public boolean isUpData() {
		return isUpData;
	}

	public void setIsUpData(boolean isUpData) {
		this.isUpData = isUpData;
	}

	public Integer getProduct_count() {
		return product_count;
	}
	public void setProduct_count(Integer product_count) {
		this.product_count = product_count;
	}
	public Integer getIs_selected() {
		return is_selected;
	}
	public void setIs_selected(Integer is_selected) {
		this.is_selected = is_selected;
	}
	public String getCart_id() {
		return cart_id;
	}
	public void setCart_id(String cart_id) {
		this.cart_id = cart_id;
	}
	public String getProduct_id() {
		return product_id;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	public String getProduct_code() {
		return product_code;
	}
	public void setProduct_code(String product_code) {
		this.product_code = product_code;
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
	/**
	 * Aliases product_name rather than using a separate field. After setSpec_name("Red XL"),
	 * getProduct_name() also returns "Red XL", and the reverse holds as well.
	 */
	public String getSpec_name() {
		return product_name;
	}
	public void setSpec_name(String spec_name) {
		this.product_name = spec_name;
	}
	/**
	 * The image works the same way: setSpec_image overwrites product_image, so whichever of the
	 * two setters runs last decides the value.
	 */
	public String getSpec_image() {
		return product_image;
	}
	public void setSpec_image(String spec_image) {
		this.product_image = spec_image;
	}
	public Double getMarket_price() {
		return market_price;
	}
	public void setMarket_price(Double market_price) {
		this.market_price = market_price;
	}
	public Double getProduct_price() {
		return product_price;
	}
	public void setProduct_price(Double product_price) {
		this.product_price = product_price;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getProvider_id() {
		return provider_id;
	}
	public void setProvider_id(String provider_id) {
		this.provider_id = provider_id;
	}
	public String getProvider_name() {
		return provider_name;
	}
	public void setProvider_name(String provider_name) {
		this.provider_name = provider_name;
	}

	public Integer getIs_free_shipping() {
		return is_free_shipping;
	}

	public void setIs_free_shipping(Integer is_free_shipping) {
		this.is_free_shipping = is_free_shipping;
	}

	public Double getFree_shipping_price() {
		return free_shipping_price;
	}

	public void setFree_shipping_price(Double free_shipping_price) {
		this.free_shipping_price = free_shipping_price;
	}

	/**
	 * Parses the cart line from one JSON object, keeps it in the inherited jsonObject field, then
	 * copies thirteen keys into the fields. super.jsonToBean is not called, and only this
	 * direction of the mapping is overridden in this class.
	 */
	@Override
    public void jsonToBean(String json){
    	jsonObject = JSONObject.fromObject(json);
    	this.cart_id = jsonObject.getString("cart_id");
		this.product_id = jsonObject.getString("product_id");
		this.product_code = jsonObject.getString("product_code");
		// These two keys set product_name and product_image directly, so any spec name or image
		// set earlier is replaced, since they share these fields.
		this.product_name = jsonObject.getString("product_name");
		this.product_image = jsonObject.getString("product_image");
		this.market_price = jsonObject.getDouble("market_price");
		this.product_price = jsonObject.getDouble("product_price");
		this.product_count = jsonObject.getInt("product_count");
		this.is_selected = jsonObject.getInt("is_selected");
		this.provider_id = jsonObject.getString("provider_id");
		this.provider_name = jsonObject.getString("provider_name");
		// The flag and the minimum free-shipping amount are read independently; nothing here ties
		// the amount to the flag's value.
		this.is_free_shipping = jsonObject.getInt("is_free_shipping");
		this.free_shipping_price = jsonObject.getDouble("free_shipping_price");
    }
}
