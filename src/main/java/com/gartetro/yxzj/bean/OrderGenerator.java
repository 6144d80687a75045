/*
 * Assembles the data for a payment-confirmation page from one JSON object by handing each section
 * to its own bean. jsonToBean parses the text into the inherited jsonObject. Then, for each of
 * address_details, product_list, product_coupon_details, shipping_details, shipping_coupon_details
 * and order_price_details, it takes the sub-object, turns it back into a string and calls that
 * bean's jsonToBean. A section whose lookup returns null leaves its field as it was.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认支付page
 * 
 */
public class OrderGenerator extends AbstractBean {

	private static final long serialVersionUID = 1L;
	private AddressDetails addressDetails;
	private List<OrderProducts> orderProducts;
	private Product_coupon_details product_coupon_details;
	private Shipping_coupon_details shipping_coupon_details;
	private Order_price_details order_price_details;
	/**
	 * Filled from the "shipping_details" key, not from a key spelled like the field.
	 */
	private ShippingDetail shipping_Detail;

	public AddressDetails getAddressDetails() {
		return addressDetails;
	}

	public void setAddressDetails(AddressDetails addressDetails) {
		this.addressDetails = addressDetails;
	}

	public List<OrderProducts> getOrderProducts() {
		return orderProducts;
	}

	public void setOrderProducts(List<OrderProducts> orderProducts) {
		this.orderProducts = orderProducts;
	}

	public Product_coupon_details getProduct_coupon_details() {
		return product_coupon_details;
	}

	public void setProduct_coupon_details(
			Product_coupon_details product_coupon_details) {
		this.product_coupon_details = product_coupon_details;
	}

	public Shipping_coupon_details getShipping_coupon_details() {
		return shipping_coupon_details;
	}

	public void setShipping_coupon_details(
			Shipping_coupon_details shipping_coupon_details) {
		this.shipping_coupon_details = shipping_coupon_details;
	}

	public Order_price_details getOrder_price_details() {
		return order_price_details;
	}

	public void setOrder_price_details(Order_price_details order_price_details) {
		this.order_price_details = order_price_details;
	}
	
	public ShippingDetail getShipping_Detail() {
		return shipping_Detail;
	}

	public void setShipping_Detail(ShippingDetail shipping_Detail) {
		this.shipping_Detail = shipping_Detail;
	}

	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		// Each nested bean is given a string, not the JSONObject, because jsonToBean takes text.
		// The sub-object is serialised with toString and parsed again inside the child.
		JSONObject addressObject = jsonObject.getJSONObject("address_details");
		if (addressObject != null) {
			addressDetails = new AddressDetails();
			addressDetails.jsonToBean(addressObject.toString());
		}

		JSONArray detail_Array = jsonObject.getJSONArray("product_list");
		// Unlike the single-object sections, the list is created whenever the array is present, so
		// an empty product_list yields an empty list rather than null. Entries keep the array's
		// order, so index 0 becomes orderProducts.get(0).
		if (detail_Array != null) {
			orderProducts = new ArrayList<OrderProducts>();
			for (int index = 0; index < detail_Array.size(); index++) {
				OrderProducts d = new OrderProducts();
				JSONObject json1 = detail_Array.getJSONObject(index);
				d.jsonToBean(json1.toString());
				orderProducts.add(d);
			}
		}

		JSONObject product_couponObject = jsonObject
				.getJSONObject("product_coupon_details");
		if (product_couponObject != null) {
			product_coupon_details = new Product_coupon_details();
			product_coupon_details.jsonToBean(product_couponObject.toString());
		}

		JSONObject shipping_details_Object = jsonObject.getJSONObject("shipping_details");
		if(shipping_details_Object != null){
			shipping_Detail = new ShippingDetail();
			shipping_Detail.jsonToBean(shipping_details_Object.toString());
		}
		
		JSONObject shipping_couponObject = jsonObject
				.getJSONObject("shipping_coupon_details");
		if (shipping_couponObject != null) {
			shipping_coupon_details = new Shipping_coupon_details();
			shipping_coupon_details.jsonToBean(shipping_couponObject.toString());
		}

		JSONObject order_priceObject = jsonObject
				.getJSONObject("order_price_details");
		if (order_priceObject != null) {
			order_price_details = new Order_price_details();
			order_price_details.jsonToBean(order_priceObject.toString());
		}
	}
}
