/*
 * Holds one entry of AccountReward's collect_list, parsed from a JSON object into text fields plus
 * one Double amount. jsonToBean keeps the parsed object in jsonObject, so beanToJson returns the
 * entry's text.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

public class AccountRewardDetail extends AbstractBean {
	private static final long serialVersionUID = 1L;
	private String head_image;
	private String mini_name;
	/**
	 * collect_type and collect_type_name are separate keys; nothing here derives one from the
	 * other.
	 */
	private String collect_type;
	private String collect_type_name;
	/**
	 * collect_time is kept as the raw string from the JSON, with no date parsing.
	 */
	private String collect_time;
	/**
	 * collect_money is read with getDouble, the only numeric key in this bean.
	 */
	private Double collect_money;

	public String getHead_image() {
		return head_image;
	}

	public void setHead_image(String head_image) {
		this.head_image = head_image;
	}

	public String getMini_name() {
		return mini_name;
	}

	public void setMini_name(String mini_name) {
		this.mini_name = mini_name;
	}

	public String getCollect_type() {
		return collect_type;
	}

	public void setCollect_type(String collect_type) {
		this.collect_type = collect_type;
	}

	public String getCollect_type_name() {
		return collect_type_name;
	}

	public void setCollect_type_name(String collect_type_name) {
		this.collect_type_name = collect_type_name;
	}

	public Double getCollect_money() {
		return collect_money;
	}

	public void setCollect_money(Double collect_money) {
		this.collect_money = collect_money;
	}

	public String getCollect_time() {
		return collect_time;
	}

	public void setCollect_time(String collect_time) {
		this.collect_time = collect_time;
	}

	@Override
	public void jsonToBean(String json) {
		// A fresh object on each call, so earlier clones keep their own.
		jsonObject = JSONObject.fromObject(json);
		head_image = jsonObject.getString("head_image");
		mini_name = jsonObject.getString("mini_name");
		collect_type = jsonObject.getString("collect_type");
		collect_type_name = jsonObject.getString("collect_type_name");
		collect_time = jsonObject.getString("collect_time");
		collect_money = jsonObject.getDouble("collect_money");
	}
}
