/*
 * Holds a friend's profile as strings: id, avatar, nickname, sex code and name, default vehicle
 * model, the remark kept for that friend, phone number and the source of the friendship with its
 * display name. jsonToBean parses the JSON text into the inherited jsonObject and copies ten keys,
 * each named like its field, into the ten fields. The accessors only read and write those fields.
 */
package com.gartetro.yxzj.bean.friends;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

public class FriendsDetails extends AbstractBean {

	private String friend_account_id; // 用户ID
	private String head_image; // 头像
	private String mini_name; // 昵称
	private String sex; // 性别
	private String sex_name; // 性别名称
	private String default_vehicle_model; // 车型
	/**
	 * Read from the key friend_remark and stored apart from mini_name; nothing here chooses one
	 * over the other for display.
	 */
	private String friend_remark; // 朋友备注
	private String mobile_telephone;// 电话
	/**
	 * The source code and its display name come from two keys and are stored independently.
	 */
	private String from_type; // 好友来源
	private String from_type_name; // 好友来源名称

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

	public String getFriend_remark() {
		return friend_remark;
	}

	public void setFriend_remark(String friend_remark) {
		this.friend_remark = friend_remark;
	}

	public String getMobile_telephone() {
		return mobile_telephone;
	}

	public void setMobile_telephone(String mobile_telephone) {
		this.mobile_telephone = mobile_telephone;
	}

	public String getFrom_type() {
		return from_type;
	}

	public void setFrom_type(String from_type) {
		this.from_type = from_type;
	}

	public String getFrom_type_name() {
		return from_type_name;
	}

	public void setFrom_type_name(String from_type_name) {
		this.from_type_name = from_type_name;
	}

	@Override
	public void jsonToBean(String json) {
		// Each call overwrites jsonObject and then every one of the ten fields, so values from an
		// earlier call do not carry over into a later one.
		jsonObject = JSONObject.fromObject(json);

		this.friend_account_id = jsonObject.getString("friend_account_id");
		this.head_image = jsonObject.getString("head_image");
		this.mini_name = jsonObject.getString("mini_name");
		this.sex = jsonObject.getString("sex");
		this.sex_name = jsonObject.getString("sex_name");
		this.default_vehicle_model = jsonObject
				.getString("default_vehicle_model");
		this.friend_remark = jsonObject.getString("friend_remark");
		this.mobile_telephone = jsonObject.getString("mobile_telephone");
		this.from_type = jsonObject.getString("from_type");
		// from_type_name is read last; no step depends on another, so the order is free.
		this.from_type_name = jsonObject.getString("from_type_name");
	}

}
