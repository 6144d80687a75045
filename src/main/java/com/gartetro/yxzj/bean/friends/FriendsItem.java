/*
 * Holds one friend-list entry: id, avatar, nickname, vehicle model and remark parsed from JSON,
 * plus two flags that jsonToBean never touches. The flags start false and change only through
 * their setters, so they hold state set by the caller that survives re-parsing the same object.
 */
package com.gartetro.yxzj.bean.friends;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.PingYingBean;

public class FriendsItem extends PingYingBean {
	
	private String friend_account_id; // 用户ID
	private String head_image; // 头像
	private String mini_name; // 昵称
	private String default_vehicle_model; // 车辆
	private String friend_remark;// 备注
	/**
	 * Not read from JSON; stays false until setIsSelected is called, and jsonToBean leaves it
	 * unchanged.
	 */
	private boolean isSelected=false;  //是否选择
	private boolean isGroupMember=false;  //是否群成员

	public boolean isGroupMember() {
		return isGroupMember;
	}
	public void setIsGroupMember(boolean isGroupMember) {
		this.isGroupMember = isGroupMember;
	}
	
	public String getMini_name() {
		return mini_name;
	}
	public void setMini_name(String mini_name) {
		this.mini_name = mini_name;
	}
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

	public String getFriend_remark() {
		return friend_remark;
	}
	public void setFriend_remark(String friend_remark) {
		this.friend_remark = friend_remark;
	}
	public String getDefault_vehicle_model() {
		return default_vehicle_model;
	}
	public void setDefault_vehicle_model(String default_vehicle_model) {
		this.default_vehicle_model = default_vehicle_model;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	/**
	 * Reads five keys for the class's seven fields; calling it again refreshes the five strings
	 * but keeps both flags as they were.
	 */
	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		this.friend_account_id = jsonObject.getString("friend_account_id");
		this.head_image = jsonObject.getString("head_image");
		this.friend_remark = jsonObject.getString("friend_remark");
		this.mini_name=jsonObject.getString("mini_name");
		this.default_vehicle_model = jsonObject.getString("default_vehicle_model");
	}
	/**
	 * Delegates straight to the superclass and adds nothing of its own.
	 */
	@Override
	public String beanToJson() {
		return super.beanToJson();
	}
	

}
