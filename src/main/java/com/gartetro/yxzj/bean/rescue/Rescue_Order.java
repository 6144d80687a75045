/*
 * Holds one rescue order and its step entries, filled from JSON text. jsonToBean runs the
 * superclass parse first and then reads three string keys. It then builds one Rescue_OrderDetail
 * per element of the order_detail_list array, and each element is parsed by that class's own
 * jsonToBean.
 */
package com.gartetro.yxzj.bean.rescue;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

import java.util.ArrayList;
import java.util.List;

public class Rescue_Order extends AbstractBean{



	private static final long serialVersionUID = 1L;
	private String order_id;
	private String car_address_image;
	private String create_time;
	/**
	 * Null until jsonToBean meets a non-null order_detail_list array or the setter is called, and
	 * it holds the elements in array order.
	 */
	private List<Rescue_OrderDetail> order_detail_list;
	
	
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getCar_address_image() {
		return car_address_image;
	}
	public void setCar_address_image(String car_address_image) {
		this.car_address_image = car_address_image;
	}
	
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public List<Rescue_OrderDetail> getOrder_detail_list() {
		return order_detail_list;
	}
	public void setOrder_detail_list(List<Rescue_OrderDetail> order_detail_list) {
		this.order_detail_list = order_detail_list;
	}
	@Override
	public void jsonToBean(String json) {
		super.jsonToBean(json);
		// This local variable hides the inherited jsonObject field, so in this method only
		// super.jsonToBean can assign that field.
		JSONObject jsonObject = JSONObject.fromObject(json);
		order_id = jsonObject.getString("order_id");
		car_address_image = jsonObject.getString("car_address_image");
		create_time = jsonObject.getString("create_time");
		
		JSONArray order_detail_Array = jsonObject.getJSONArray("order_detail_list");
		// A null array leaves the earlier list untouched. A non-null array replaces it with a
		// fresh list, so two array entries always give a two-element list, even on a second parse.
		if (order_detail_Array != null) {
			order_detail_list = new ArrayList<Rescue_OrderDetail>();
			for (int i = 0; i < order_detail_Array.size(); i++) {
				Rescue_OrderDetail d = new Rescue_OrderDetail();
				JSONObject json1 = order_detail_Array.getJSONObject(i);
				d.jsonToBean(json1.toString());
				order_detail_list.add(d);
			}
		}
		
	}
	
	
	
	
}
