/*
 * Holds membership details: the package id, name, description and price, an authentication status,
 * available days and an Integer is_vip marker. jsonToBean fills all seven fields from one JSON
 * string, and each field can be changed afterwards through its setter.
 */
package com.gartetro.yxzj.bean.life_house;

import com.gartetro.yxzj.bean.AbstractBean;
import com.keertech.core.jsonex.JSONObject;

/**
 * 会员详情
 */
public class VipDetails extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private String vip_combine_id;
	private String vip_combine_name;
	private String vip_combine_desc;
	/**
	 * The price is a string, not a number, so arithmetic on it needs parsing by the caller.
	 */
	private String vip_combine_price;
	/**
	 * Raw status string, and the class gives its values no meaning.
	 */
	private String authenticate_status;
	/**
	 * Also a string. For example, a value of "30" must be converted before it can be added to or
	 * compared numerically.
	 */
	private String available_days;
	private Integer is_vip;

	public String getVip_combine_id() {
		return vip_combine_id;
	}

	public void setVip_combine_id(String vip_combine_id) {
		this.vip_combine_id = vip_combine_id;
	}

	public String getVip_combine_name() {
		return vip_combine_name;
	}

	public void setVip_combine_name(String vip_combine_name) {
		this.vip_combine_name = vip_combine_name;
	}

	public String getVip_combine_desc() {
		return vip_combine_desc;
	}

	public void setVip_combine_desc(String vip_combine_desc) {
		this.vip_combine_desc = vip_combine_desc;
	}

	public String getVip_combine_price() {
		return vip_combine_price;
	}

	public void setVip_combine_price(String vip_combine_price) {
		this.vip_combine_price = vip_combine_price;
	}

	public String getAuthenticate_status() {
		return authenticate_status;
	}

	public void setAuthenticate_status(String authenticate_status) {
		this.authenticate_status = authenticate_status;
	}

	public String getAvailable_days() {
		return available_days;
	}

	public void setAvailable_days(String available_days) {
		this.available_days = available_days;
	}

	public Integer getIs_vip() {
		return is_vip;
	}

	public void setIs_vip(Integer is_vip) {
		this.is_vip = is_vip;
	}

	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		vip_combine_id = jsonObject.getString("vip_combine_id");
		vip_combine_name = jsonObject.getString("vip_combine_name");
		vip_combine_desc = jsonObject.getString("vip_combine_desc");
		vip_combine_price = jsonObject.getString("vip_combine_price");
		authenticate_status = jsonObject.getString("authenticate_status");
		available_days = jsonObject.getString("available_days");
		// is_vip is the only number read here. It goes through getInt and is boxed, so it is null
		// before the first parse.
		is_vip = jsonObject.getInt("is_vip");
	}
}
