/*
 * Carries one withdrawal order: id, time, amount, remark, status and status name, all filled from
 * JSON by jsonToBean. The amount is kept as a Double while every other field stays a String.
 */
package com.gartetro.yxzj.bean.withdrawdeposit;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

public class WithDraw_Deposit_Order extends AbstractBean {
	private static final long serialVersionUID = 1L;
	private String order_id;
	private String order_time;
	private Double withdraw_money;
	private String order_remark;
	private String withdraw_status;

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrder_time() {
		return order_time;
	}

	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}

	public Double getWithdraw_money() {
		return withdraw_money;
	}

	public void setWithdraw_money(Double withdraw_money) {
		this.withdraw_money = withdraw_money;
	}

	public String getOrder_remark() {
		return order_remark;
	}

	public void setOrder_remark(String order_remark) {
		this.order_remark = order_remark;
	}

	public String getWithdraw_status() {
		return withdraw_status;
	}

	public void setWithdraw_status(String withdraw_status) {
		this.withdraw_status = withdraw_status;
	}

	public String getWithdraw_status_name() {
		return withdraw_status_name;
	}

	public void setWithdraw_status_name(String withdraw_status_name) {
		this.withdraw_status_name = withdraw_status_name;
	}

	/**
	 * Declared after its accessors, but filled in jsonToBean together with withdraw_status, from
	 * the key withdraw_status_name.
	 */
	private String withdraw_status_name;

	@Override
	public void jsonToBean(String jsonString) {
		// The parent's parsing runs first, then this method parses the same text again into a
		// local jsonObject that shadows the inherited field, so the reads below use that local
		// object.
		super.jsonToBean(jsonString);
		JSONObject jsonObject = JSONObject.fromObject(jsonString);
		order_id = jsonObject.getString("order_id");
		// Read as a double and boxed into the Double field.
		withdraw_money = jsonObject.getDouble("withdraw_money");
		order_time = jsonObject.getString("order_time");
		order_remark = jsonObject.getString("order_remark");
		withdraw_status = jsonObject.getString("withdraw_status");
		withdraw_status_name = jsonObject.getString("withdraw_status_name");
	}

}
