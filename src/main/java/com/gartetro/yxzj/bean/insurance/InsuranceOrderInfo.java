/*
 * Holds one insurance order as a consumer name, an Integer status, a consumed item and a price
 * kept as text, filled through the four-argument constructor or the setters.
 */
package com.gartetro.yxzj.bean.insurance;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

	public class InsuranceOrderInfo extends AbstractBean{
	private String consumeName;
	private Integer orderStatus;
	private String consumeThing;
	private String orderPrice;
	
	/**
	 * Leaves all four fields null so they can be filled later through the setters.
	 */
	public InsuranceOrderInfo(){
		
	}
	public InsuranceOrderInfo(String consumeName,Integer orderStatus,String consumeThing,String orderPrice) {
		this.consumeName = consumeName;
		this.orderStatus = orderStatus;
		this.consumeThing=consumeThing;
		this.orderPrice=orderPrice;
	}
	public String getConsumeName() {
		return consumeName;
	}
	public void setConsumeName(String consumeName) {
		this.consumeName = consumeName;
	}
	public String getOrderPrice() {
		return orderPrice;
	}
	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}
	public String getConsumeThing() {
		return consumeThing;
	}
	public void setConsumeThing(String consumeThing) {
		this.consumeThing = consumeThing;
	}
	public Integer getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(Integer orderStatus) {
		this.orderStatus = orderStatus;
	}

	/**
	 * Runs the parent parse, then replaces the inherited jsonObject with a fresh parse of the same
	 * text; none of the four fields is read from it.
	 */
	@Override
	public void jsonToBean(String json) {
		super.jsonToBean(json);
		jsonObject = JSONObject.fromObject(json);
	}
}
