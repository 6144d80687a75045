/*
 * Parses an order preview JSON into a delivery address, a product list, a product coupon, a
 * shipping coupon and price details. jsonToBean stores the parsed object in the inherited
 * jsonObject field, looks up each section, and hands that section's text to the matching bean's
 * own jsonToBean. A section is built only when its lookup returns non-null. Otherwise the field
 * keeps whatever it held before, so reusing an instance can carry values over from an earlier
 * parse. Only jsonToBean is overridden here.
 */
package com.gartetro.yxzj.bean.goodorders;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;
import com.gartetro.yxzj.bean.AddressDetails;
import com.gartetro.yxzj.bean.OrderProducts;
import com.gartetro.yxzj.bean.Product_coupon_details;
import com.gartetro.yxzj.bean.Shipping_coupon_details;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: OrderGenerator
 * @Description:生成订单bean
 */
public class OrderGenerator extends AbstractBean {
	private static final long serialVersionUID = 1L;

	/**
	 * Filled by jsonToBean from "product_list" in array order; stays null when that lookup returns
	 * null.
	 */
	private List<OrderProducts> orderProducts;
	private AddressDetails addressDetails;
	private Product_coupon_details product_coupon_details;
	private Shipping_coupon_details shipping_coupon_details;
	/**
	 * Built from "order_price_details" by Order_price_details.jsonToBean, which reads shipping
	 * fee, coin deduction and pay price.
	 */
	private Order_price_details order_price_details;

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

	public void setProduct_coupon_details(Product_coupon_details product_coupon_details) {
		this.product_coupon_details = product_coupon_details;
	}

	public Shipping_coupon_details getShipping_coupon_details() {
		return shipping_coupon_details;
	}

	public void setShipping_coupon_details(Shipping_coupon_details shipping_coupon_details) {
		this.shipping_coupon_details = shipping_coupon_details;
	}

	public Order_price_details getOrder_price_details() {
		return order_price_details;
	}

	public void setOrder_price_details(Order_price_details order_price_details) {
		this.order_price_details = order_price_details;
	}

	@Override
	public void jsonToBean(String json) {
		// super.jsonToBean is not called; the parse result goes straight into the inherited
		// jsonObject field.
		jsonObject = JSONObject.fromObject(json);
		JSONObject addressObject=jsonObject.getJSONObject("address_details");
		if (addressObject!=null){
			addressDetails=new AddressDetails();
			// Each child object is turned back into text with toString so the child bean parses it
			// itself.
			addressDetails.jsonToBean(addressObject.toString());
		}
		//产品数据列别
		JSONArray detail_Array = jsonObject.getJSONArray("product_list");
		if (detail_Array != null) {
			// A new list replaces any earlier one, so products from a previous parse are dropped,
			// not appended; a product_list of 3 entries gives a list of size 3 with indexes 0 to
			// 2.
			orderProducts=new ArrayList<OrderProducts>();
			for (int index = 0; index < detail_Array.size(); index++) {
				OrderProducts d=new OrderProducts();
				JSONObject json1 = detail_Array.getJSONObject(index);
				// Each element's own jsonToBean decides which of its keys are read.
				d.jsonToBean(json1.toString());
				orderProducts.add(d);
			}
		}
		//产品优惠券
		JSONObject product_couponObject=jsonObject.getJSONObject("product_coupon_details");
		if (product_couponObject!=null){
			// A new coupon bean is made per parse; the same pattern below is used for the shipping
			// coupon and the price details.
			product_coupon_details=new Product_coupon_details();
			product_coupon_details.jsonToBean(product_couponObject.toString());
		}
		//邮费优惠券
		JSONObject shipping_couponObject=jsonObject.getJSONObject("shipping_coupon_details");
		if (shipping_couponObject!=null){
			shipping_coupon_details=new Shipping_coupon_details();
			shipping_coupon_details.jsonToBean(shipping_couponObject.toString());
		}
		//订单价格信息
		JSONObject order_priceObject=jsonObject.getJSONObject("order_price_details");
		if (order_priceObject!=null){
			order_price_details=new Order_price_details();
			order_price_details.jsonToBean(order_priceObject.toString());
		}
	}
}
