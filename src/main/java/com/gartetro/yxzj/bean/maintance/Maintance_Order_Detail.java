/*
 * Holds one maintenance order's detail as parsed from a JSON string. jsonToBean keeps the parsed
 * object in the inherited jsonObject field and copies the order id, the provider id and five price
 * fields. It then builds one Maintance_Order_Detail_Service per element of order_details_list and
 * one Product_coupon_details from coupon_details, handing each element's JSON text to that bean's
 * own jsonToBean. The nested beans are only created when their key yields a non-null value, so
 * both may stay null after parsing. Getters and setters give plain access to the result.
 */
package com.gartetro.yxzj.bean.maintance;

import com.gartetro.yxzj.bean.AbstractBean;
import com.gartetro.yxzj.bean.Product_coupon_details;
import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 维保订单详情
 */
public class Maintance_Order_Detail extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private String order_id;
	private String provider_id;
	private Double order_pay_price;
	private Double order_coupon_price;
	private Double order_market_price;
	private Double order_provider_price;
	private Double order_youxin_price;
	/**
	 * Stays null, not empty, when getJSONArray returns null, so callers must check before
	 * iterating.
	 */
	private List<Maintance_Order_Detail_Service> order_details_list;
	private Product_coupon_details coupon_details;

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getProvider_id() {
		return provider_id;
	}

	public void setProvider_id(String provider_id) {
		this.provider_id = provider_id;
	}

	public Double getOrder_pay_price() {
		return order_pay_price;
	}

	public void setOrder_pay_price(Double order_pay_price) {
		this.order_pay_price = order_pay_price;
	}

	public Double getOrder_coupon_price() {
		return order_coupon_price;
	}

	public void setOrder_coupon_price(Double order_coupon_price) {
		this.order_coupon_price = order_coupon_price;
	}

	public Double getOrder_market_price() {
		return order_market_price;
	}

	public void setOrder_market_price(Double order_market_price) {
		this.order_market_price = order_market_price;
	}

	public Double getOrder_provider_price() {
		return order_provider_price;
	}

	public void setOrder_provider_price(Double order_provider_price) {
		this.order_provider_price = order_provider_price;
	}

	public Double getOrder_youxin_price() {
		return order_youxin_price;
	}

	public void setOrder_youxin_price(Double order_youxin_price) {
		this.order_youxin_price = order_youxin_price;
	}

	public List<Maintance_Order_Detail_Service> getOrder_details_list() {
		return order_details_list;
	}

	public void setOrder_details_list(List<Maintance_Order_Detail_Service> order_details_list) {
		this.order_details_list = order_details_list;
	}

	public Product_coupon_details getCoupon_details() {
		return coupon_details;
	}

	public void setCoupon_details(Product_coupon_details coupon_details) {
		this.coupon_details = coupon_details;
	}

	/**
	 * Call this before reading the getters. A second call overwrites every scalar field, but it
	 * keeps the list and coupon from an earlier call when the new JSON yields null for those keys.
	 */
	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		order_id = jsonObject.getString("order_id");
		provider_id = jsonObject.getString("provider_id");
		order_pay_price = jsonObject.getDouble("order_pay_price");
		order_coupon_price = jsonObject.getDouble("order_coupon_price");
		order_market_price = jsonObject.getDouble("order_market_price");
		order_provider_price = jsonObject.getDouble("order_provider_price");
		order_youxin_price = jsonObject.getDouble("order_youxin_price");
		JSONArray order_details_list_array = jsonObject.getJSONArray("order_details_list");
		if (order_details_list_array != null) {
			// A fresh list is made on every non-null array, so items never pile up across calls.
			order_details_list = new ArrayList<Maintance_Order_Detail_Service>();
			for (int i = 0; i < order_details_list_array.size(); i++) {
				Maintance_Order_Detail_Service item = new Maintance_Order_Detail_Service();
				// Each element is turned back into text and parsed again by the item bean. An
				// array of three objects therefore yields three services, in array order.
				item.jsonToBean(order_details_list_array.get(i).toString());
				order_details_list.add(item);
			}
		}
		JSONObject coupon_details_json = jsonObject.getJSONObject("coupon_details");
		if (coupon_details_json != null) {
			coupon_details = new Product_coupon_details();
			// The coupon bean parses its own JSON text, the same way the list items do.
			coupon_details.jsonToBean(coupon_details_json.toString());
		}
	}
}
