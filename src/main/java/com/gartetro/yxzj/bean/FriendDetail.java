/*
 * Holds one friend record as twelve string fields, filled from a JSON object string and exposed
 * through getters and setters. jsonToBean lets the parent handle the string first, then parses it
 * again into the inherited jsonObject and copies each key into the field of the same name.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

public class FriendDetail extends AbstractBean {

	private static final long serialVersionUID = 1L;

	/**
	 * is_read and is_allow are kept as strings, not booleans, so comparisons must use the exact
	 * text the JSON carried.
	 */
	private String is_read;
	public String getIs_read() {
		return is_read;
	}

	public void setIs_read(String isRead) {
		is_read = isRead;
	}

	public String getIs_allow() {
		return is_allow;
	}

	public void setIs_allow(String isAllow) {
		is_allow = isAllow;
	}

	/**
	 * Declared after the accessors above, but it is an ordinary instance field like the rest.
	 */
	private String is_allow;
	private String friend_account_id;
	private String head_image;
	private String mini_name;
	private String sex;
	private String sex_name;
	private String default_vehicle_model;
	private String friend_remark;
	private String mobile_telephone;
	private String from_type;
	private String from_type_name;

	public String getFriend_account_id() {
		return friend_account_id;
	}

	public void setFriend_account_id(String friendAccountId) {
		friend_account_id = friendAccountId;
	}

	public String getHead_image() {
		return head_image;
	}

	public void setHead_image(String headImage) {
		head_image = headImage;
	}

	public String getMini_name() {
		return mini_name;
	}

	public void setMini_name(String miniName) {
		mini_name = miniName;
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

	public void setSex_name(String sexName) {
		sex_name = sexName;
	}

	public String getDefault_vehicle_model() {
		return default_vehicle_model;
	}

	public void setDefault_vehicle_model(String defaultVehicleModel) {
		default_vehicle_model = defaultVehicleModel;
	}

	public String getFriend_remark() {
		return friend_remark;
	}

	public void setFriend_remark(String friendRemark) {
		friend_remark = friendRemark;
	}

	public String getMobile_telephone() {
		return mobile_telephone;
	}

	public void setMobile_telephone(String mobileTelephone) {
		mobile_telephone = mobileTelephone;
	}

	public String getFrom_type() {
		return from_type;
	}

	public void setFrom_type(String fromType) {
		from_type = fromType;
	}

	public String getFrom_type_name() {
		return from_type_name;
	}

	public void setFrom_type_name(String fromTypeName) {
		from_type_name = fromTypeName;
	}

	@Override
	public void jsonToBean(String jsonString) {
		super.jsonToBean(jsonString);
		// Reassigns the inherited jsonObject to a fresh parse of the same string after the parent
		// call.
		jsonObject = JSONObject.fromObject(jsonString);
		// Every key is read with getString, including sex and from_type, which each have a
		// companion _name field read alongside.
		friend_account_id = jsonObject.getString("friend_account_id");
		head_image = jsonObject.getString("head_image");
		mini_name = jsonObject.getString("mini_name");
		sex = jsonObject.getString("sex");
		sex_name = jsonObject.getString("sex_name");
		default_vehicle_model = jsonObject.getString("default_vehicle_model");
		friend_remark = jsonObject.getString("friend_remark");
		mobile_telephone = jsonObject.getString("mobile_telephone");
		from_type = jsonObject.getString("from_type");
		from_type_name = jsonObject.getString("from_type_name");
		// is_read and is_allow are read last. The order of these reads has no effect, since each
		// key writes only its own field.
		is_read = jsonObject.getString("is_read");
		is_allow = jsonObject.getString("is_allow");
	}

}
