/*
 * Holds one rebate transfer-in or transfer-out record: a description, an amount, a time, and a
 * status code with its name. jsonToBean parses a JSON text and fills all five fields from keys
 * with the same names; the getters and setters then read or replace single values.
 */
package com.gartetro.yxzj.bean.insurance;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

/**
 * 类描述：返利管理-转入转出记录
 *
 */
public class RebateRollInRollOutBean extends AbstractBean {
	private String rebate_desc;//string 【M】项目描述
	private Double rebate_money;//decimal 【M】返利金额
	private String rebate_time;//string 【M】返利时间
	private String rebate_status;//string  【M】返利状态
	private String rebate_status_name;//string 【M】返利状态名称

	public String getRebate_desc() {
		return rebate_desc;
	}

	public void setRebate_desc(String rebate_desc) {
		this.rebate_desc = rebate_desc;
	}

	public Double getRebate_money() {
		return rebate_money;
	}

	public void setRebate_money(Double rebate_money) {
		this.rebate_money = rebate_money;
	}

	public String getRebate_time() {
		return rebate_time;
	}

	public void setRebate_time(String rebate_time) {
		this.rebate_time = rebate_time;
	}

	public String getRebate_status() {
		return rebate_status;
	}

	public void setRebate_status(String rebate_status) {
		this.rebate_status = rebate_status;
	}

	public String getRebate_status_name() {
		return rebate_status_name;
	}

	public void setRebate_status_name(String rebate_status_name) {
		this.rebate_status_name = rebate_status_name;
	}

	/**
	 * Overwrites all five fields on each call and keeps the parsed object in the inherited
	 * jsonObject field. Each key is read on its own, so the order of the reads does not change the
	 * result.
	 */
	@Override
	public void jsonToBean(String s) {
		jsonObject = JSONObject.fromObject(s);
		rebate_desc = jsonObject.getString("rebate_desc");
		rebate_time = jsonObject.getString("rebate_time");
		rebate_money = jsonObject.getDouble("rebate_money");
		rebate_status = jsonObject.getString("rebate_status");
		rebate_status_name = jsonObject.getString("rebate_status_name");
	}
}
