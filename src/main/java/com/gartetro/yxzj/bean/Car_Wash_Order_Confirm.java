/*
 * Holds the confirmation data for a car-wash order: two prices, the provider, an optional coupon
 * and the provider's service list. jsonToBean stores the parsed object in the inherited jsonObject
 * and reads both prices. It then builds a Provider, an Order_Confirm_Coupon and one
 * ProviderService per array element, each by passing the nested JSON text to that type's own
 * jsonToBean.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Car_Wash_Order_Confirm extends AbstractBean {
	private static final long serialVersionUID = 1L;

	private Double order_provider_price;
	private Double order_pay_price;

	private Provider provider;

	private List<ProviderService> provider_service_list;

	private Order_Confirm_Coupon coupon;

	public Double getOrder_provider_price() {
		return order_provider_price;
	}

	public void setOrder_provider_price(Double order_provider_price) {
		this.order_provider_price = order_provider_price;
	}

	public Double getOrder_pay_price() {
		return order_pay_price;
	}

	public void setOrder_pay_price(Double order_pay_price) {
		this.order_pay_price = order_pay_price;
	}

	public Provider getProvider() {
		return provider;
	}

	public void setProvider(Provider provider) {
		this.provider = provider;
	}

	public List<ProviderService> getProvider_service_list() {
		return provider_service_list;
	}

	public void setProvider_service_list(List<ProviderService> provider_service_list) {
		this.provider_service_list = provider_service_list;
	}

	public Order_Confirm_Coupon getCoupon() {
		return coupon;
	}

	public void setCoupon(Order_Confirm_Coupon coupon) {
		this.coupon = coupon;
	}

	@Override
	public void jsonToBean(String json) {
		// Assigns the inherited field directly and never calls super.jsonToBean, so only the keys
		// read below are taken from the JSON.
		jsonObject = JSONObject.fromObject(json);

		// The double values from getDouble are autoboxed into the Double fields.
		this.order_provider_price = jsonObject.getDouble("order_provider_price");
		this.order_pay_price = jsonObject.getDouble("order_pay_price");

		JSONObject provider_object = jsonObject.getJSONObject("provider");
		// provider is replaced only when a nested provider object exists; otherwise it keeps its
		// previous value (null on a new object). The coupon block below follows the same rule.
		if (provider_object != null) {
			provider = new Provider();
			provider.jsonToBean(provider_object.toString());
		}

		JSONObject coupon_object = jsonObject.getJSONObject("coupon");
		if (coupon_object != null) {
			coupon = new Order_Confirm_Coupon();
			coupon.jsonToBean(coupon_object.toString());
		}

		JSONArray provider_service_Array = jsonObject.getJSONArray("provider_service_list");
		// When getJSONArray yields null, provider_service_list keeps its previous value. An empty
		// array gives an empty list, and each parse builds a fresh list, so no duplicates build
		// up.
		if (provider_service_Array == null) {

		} else {
			this.provider_service_list = new ArrayList<ProviderService>();
			for (int i = 0; i < provider_service_Array.size(); i++) {
				ProviderService d = new ProviderService();
				JSONObject json_temp = provider_service_Array.getJSONObject(i);
				d.jsonToBean(json_temp.toString());
				provider_service_list.add(d);
			}
		}
	}

	@Override
	public String toString() {
		// Shows only the two prices, under the label Order_Confirm; provider, coupon and services
		// are left out.
		return "Order_Confirm{" + "order_pay_price=" + order_pay_price + ", order_provider_price="
				+ order_provider_price + '}';
	}

}
