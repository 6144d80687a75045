/*
 * Holds one product line of a store's cart, with its product, store and quantity, parsed from JSON
 * by jsonToBean; SplitCart creates one of these per product_list element.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

public class SplitCartDetail extends AbstractBean {
	private static final long serialVersionUID = 1L;

	private String product_id;//商品ID
	private String provider_id; //门店
	private Integer product_count;//商品数量

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public Integer getProduct_count() {
		return product_count;
	}

	public String getProvider_id() {
		return provider_id;
	}

	public void setProvider_id(String provider_id) {
		this.provider_id = provider_id;
	}

	public void setProduct_count(Integer product_count) {
		this.product_count = product_count;
	}

	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		product_id = jsonObject.getString("product_id");
		provider_id = jsonObject.getString("provider_id");
		// getInt yields a primitive, so product_count is not null after parsing.
		product_count = jsonObject.getInt("product_count");
	}
}
