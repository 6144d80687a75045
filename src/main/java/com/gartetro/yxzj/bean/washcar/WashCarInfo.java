/*
 * Holds the summary of a wash order: its id, the amount paid and the status, read from JSON by
 * jsonToBean after the superclass parse.
 */
package com.gartetro.yxzj.bean.washcar;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

public class WashCarInfo extends AbstractBean{



	private static final long serialVersionUID = 1L;
	private String order_id;
	/**
	 * A boxed Double filled via getDouble, so it is null until it is parsed or set.
	 */
	private Double order_pay_price;
	private String order_status;
	
	
	
	@Override
	public void jsonToBean(String json) {
		super.jsonToBean(json);
		// This local variable hides the inherited jsonObject field, so here only super.jsonToBean
		// may assign that field.
		JSONObject jsonObject = JSONObject.fromObject(json);
		
		order_id = jsonObject.getString("order_id");
		order_pay_price = jsonObject.getDouble("order_pay_price");
		order_status = jsonObject.getString("order_status");
		
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public Double getOrder_pay_price() {
		return order_pay_price;
	}

	public void setOrder_pay_price(Double order_pay_price) {
		this.order_pay_price = order_pay_price;
	}

	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}
	
	
}
