/*
 * Holds a provider's qualification flags parsed from JSON. jsonToBean parses the text, keeps the
 * parsed object in the inherited jsonObject field, and copies two integer flags and two status
 * strings out of it. No beanToJson is overridden here, so turning this bean back into JSON is left
 * to AbstractBean.
 */
package com.gartetro.yxzj.bean.life_house;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

/**
 *物品提供商的资质
 *
 */
public class Account_Details extends AbstractBean{
	
	private static final long serialVersionUID = 1L;
	private int is_vip;
	private int is_perfection;
	private String authenticate_status;
	private String authenticate_status_name;
	
	public int getIs_vip() {
		return is_vip;
	}
	public void setIs_vip(int is_vip) {
		this.is_vip = is_vip;
	}
	public int getIs_perfection() {
		return is_perfection;
	}
	public void setIs_perfection(int is_perfection) {
		this.is_perfection = is_perfection;
	}
	public String getAuthenticate_status() {
		return authenticate_status;
	}
	public void setAuthenticate_status(String authenticate_status) {
		this.authenticate_status = authenticate_status;
	}
	public String getAuthenticate_status_name() {
		return authenticate_status_name;
	}
	public void setAuthenticate_status_name(String authenticate_status_name) {
		this.authenticate_status_name = authenticate_status_name;
	}
	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		// is_vip and is_perfection are read as ints, so the JSON carries them as numbers rather
		// than booleans.
		is_vip = jsonObject.getInt("is_vip");
		is_perfection = jsonObject.getInt("is_perfection");
		authenticate_status = jsonObject.getString("authenticate_status");
		authenticate_status_name = jsonObject.getString("authenticate_status_name");
	}

}
