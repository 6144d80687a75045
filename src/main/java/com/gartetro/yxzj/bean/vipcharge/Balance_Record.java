/*
 * Holds one balance record: an order id, remark and time, a money source code and name, and a
 * recharge amount. jsonToBean parses its input into the inherited jsonObject field without calling
 * the superclass parse. It then reads five string keys and one integer key.
 */
package com.gartetro.yxzj.bean.vipcharge;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

public class Balance_Record extends AbstractBean{



	private static final long serialVersionUID = 1L;
	private String order_id;
	private String order_remark;
	private String order_time;
	private String money_from_name;
	private String money_from;
	/**
	 * A boxed Integer, so it is null until jsonToBean or setRecharge_money assigns it. jsonToBean
	 * fills it from getInt by autoboxing.
	 */
	private Integer recharge_money;
	
	
	
	
	public Integer getRecharge_money() {
		return recharge_money;
	}
	public void setRecharge_money(Integer recharge_money) {
		this.recharge_money = recharge_money;
	}
	public String getOrder_id() {
		return order_id;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public String getOrder_remark() {
		return order_remark;
	}
	public void setOrder_remark(String order_remark) {
		this.order_remark = order_remark;
	}
	public String getOrder_time() {
		return order_time;
	}
	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}
	public String getMoney_from_name() {
		return money_from_name;
	}
	public void setMoney_from_name(String money_from_name) {
		this.money_from_name = money_from_name;
	}
	public String getMoney_from() {
		return money_from;
	}
	public void setMoney_from(String money_from) {
		this.money_from = money_from;
	}
	@Override
	public void jsonToBean(String json) {
		// Stores the parse in the inherited field, where it stays readable on this bean after the
		// call. super.jsonToBean is not invoked here.
		jsonObject = JSONObject.fromObject(json);
		order_id = jsonObject.getString("order_id");
		order_remark = jsonObject.getString("order_remark");
		order_time = jsonObject.getString("order_time");
		money_from = jsonObject.getString("money_from");
		money_from_name = jsonObject.getString("money_from_name");
		recharge_money = jsonObject.getInt("recharge_money");
	}
	
	
}
