/*
 * Reuses the address parsing of AddressDetails but reads its default flag from the key is_default,
 * and adds a shipping price and a selection flag that JSON never fills.
 */
package com.gartetro.yxzj.bean;

/**
 * 收货地址：订单收货地址的字段，加上是否默认、邮费和是否选中
 */
public class Address_Info extends AddressDetails {

	private static final long serialVersionUID = 1L;

	private Integer is_default;
	/**
	 * Starts at 0.0 instead of null, so reading it before setShipping_price is called gives zero.
	 */
	private Double shipping_price = 0.0;
	/**
	 * Client-side flag, false by default; jsonToBean does not touch it.
	 */
	private boolean used;

	public Integer getIs_default() {
		return is_default;
	}

	public void setIs_default(Integer is_default) {
		this.is_default = is_default;
	}

	public Double getShipping_price() {
		return shipping_price;
	}

	public void setShipping_price(Double shipping_price) {
		this.shipping_price = shipping_price;
	}

	public boolean isUsed() {
		return used;
	}

	public void setUsed(boolean used) {
		this.used = used;
	}

	@Override
	public void jsonToBean(String json) {
		readAddress(json);
		// Reads is_default rather than is_default_address, so the inherited is_default_address
		// stays null for this type.
		is_default = jsonObject.getInt("is_default");
	}
}
