/*
 * Groups the cart items of one store with its item count and total price, and fills itself from
 * JSON. jsonToBean stores the parse in the inherited jsonObject, reads the store and totals, then
 * builds one SplitCartDetail per element of the product_list array through that detail's own
 * jsonToBean. No beanToJson override is declared here, so serialising is left to AbstractBean.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SplitCart extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private String provider_id;//门店ID
	private String provider_name;//门店名称
	private Integer product_sum_count;//商品总数量(li)
	private Double product_sum_price;//商品实际总价（货币)
	private List<SplitCartDetail> product_list;//某一特定门店购物车商品列表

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

	public Integer getProduct_sum_count() {
		return product_sum_count;
	}

	public void setProduct_sum_count(Integer product_sum_count) {
		this.product_sum_count = product_sum_count;
	}

	public Double getProduct_sum_price() {
		return product_sum_price;
	}

	public void setProduct_sum_price(Double product_sum_price) {
		this.product_sum_price = product_sum_price;
	}

	public List<SplitCartDetail> getProduct_list() {
		return product_list;
	}

	public void setProduct_list(List<SplitCartDetail> product_list) {
		this.product_list = product_list;
	}

	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		provider_id = jsonObject.getString("provider_id");
		provider_name = jsonObject.getString("provider_name");
		// product_sum_count and product_sum_price are taken from the input as given and are not
		// recomputed from product_list.
		product_sum_count = jsonObject.getInt("product_sum_count");
		product_sum_price = jsonObject.getDouble("product_sum_price");

		JSONArray detail_Array = jsonObject.getJSONArray("product_list");
		// When getJSONArray returns null the previous product_list is kept; otherwise a new list
		// replaces it, so three array elements give three SplitCartDetail in array order.
		if (detail_Array != null) {
			product_list = new ArrayList<SplitCartDetail>();
			for (int index = 0; index < detail_Array.size(); index++) {
				SplitCartDetail d = new SplitCartDetail();
				JSONObject json1 = detail_Array.getJSONObject(index);
				d.jsonToBean(json1.toString());
				product_list.add(d);
			}
		}
	}
}
