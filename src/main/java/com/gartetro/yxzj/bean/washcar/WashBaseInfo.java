/*
 * Holds a user's wash-related base data: the plate number, the remaining free washes, a free-wash
 * flag and two verification flags. jsonToBean parses into the inherited jsonObject field and skips
 * the superclass parse. It reads four integer keys and one string key.
 */
package com.gartetro.yxzj.bean.washcar;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

public class WashBaseInfo extends AbstractBean{



	private static final long serialVersionUID = 1L;
	private String car_area_number;//车牌
	/**
	 * The Integer fields here are boxed, so each is null until jsonToBean or its setter assigns
	 * it.
	 */
	private Integer last_free_count;//剩余免费洗车次数
	private Integer is_free_wash;//免费洗车标记
	private Integer is_perfection;//个人信息的认证标记
	private Integer is_authenticate;//个人信息的实名认证标记
	
	public Integer getIs_perfection() {
		return is_perfection;
	}

	public void setIs_perfection(Integer is_perfection) {
		this.is_perfection = is_perfection;
	}

	public Integer getIs_free_wash() {
		return is_free_wash;
	}

	public void setIs_free_wash(Integer is_free_wash) {
		this.is_free_wash = is_free_wash;
	}

	public String getCar_area_number() {
		return car_area_number;
	}

	public void setCar_area_number(String car_area_number) {
		this.car_area_number = car_area_number;
	}

	public Integer getLast_free_count() {
		return last_free_count;
	}

	public void setLast_free_count(Integer last_free_count) {
		this.last_free_count = last_free_count;
	}

	public Integer getIs_authenticate() {
		return is_authenticate;
	}

	public void setIs_authenticate(Integer is_authenticate) {
		this.is_authenticate = is_authenticate;
	}


	@Override
	public void jsonToBean(String json) {
		// Because the parse is kept in the inherited field, it stays available on this bean after
		// the call.
		jsonObject = JSONObject.fromObject(json);
		is_perfection = jsonObject.getInt("is_perfection");
		car_area_number = jsonObject.getString("car_area_number");
		last_free_count = jsonObject.getInt("last_free_count");
		is_free_wash = jsonObject.getInt("is_free_wash");
		is_authenticate = jsonObject.getInt("is_authenticate");
	}
}
