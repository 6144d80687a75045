/*
 * Holds a user's basic profile as strings: id, avatar, nickname, sex code and name, and default
 * vehicle model. jsonToBean parses the text into the inherited jsonObject and copies six keys into
 * the six fields of the same names.
 */
package com.gartetro.yxzj.bean.friends;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

public class RequestDetails extends AbstractBean {


	private String friend_account_id; // 用户ID
	private String head_image; // 头像
	private String mini_name; // 昵称
	/**
	 * Raw sex code; its display text is kept in sex_name and is not derived from it here.
	 */
	private String sex; // 性别
	private String sex_name; // 性别名称
	private String default_vehicle_model; // 车型

	public String getFriend_account_id() {
		return friend_account_id;
	}

	public void setFriend_account_id(String friend_account_id) {
		this.friend_account_id = friend_account_id;
	}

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

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSex_name() {
		return sex_name;
	}

	public void setSex_name(String sex_name) {
		this.sex_name = sex_name;
	}

	public String getDefault_vehicle_model() {
		return default_vehicle_model;
	}

	public void setDefault_vehicle_model(String default_vehicle_model) {
		this.default_vehicle_model = default_vehicle_model;
	}

	@Override
	public void jsonToBean(String json) {
		// Overwrites jsonObject and then all six fields on each call, so nothing from a previous
		// parse remains.
		jsonObject = JSONObject.fromObject(json);
		this.friend_account_id = jsonObject.getString("friend_account_id");
		this.head_image = jsonObject.getString("head_image");
		this.mini_name = jsonObject.getString("mini_name");
		this.sex = jsonObject.getString("sex");
		this.sex_name = jsonObject.getString("sex_name");
		this.default_vehicle_model = jsonObject
				.getString("default_vehicle_model");
	}

}
