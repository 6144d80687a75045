/*
 * Holds the detail form of a friend request: the same twelve message fields as FriendRequestBean
 * plus the sender's sex code, sex display name and default vehicle model, all as strings. It
 * extends AbstractBean rather than FriendRequestBean, so the shared fields and parsing lines are
 * repeated and a key change in one class must be copied into the other by hand. jsonToBean parses
 * the text into the inherited jsonObject and copies fifteen keys into the fifteen fields of the
 * same names, message fields first and the three profile fields last. The getters and setters only
 * read and write the fields and do no checks or conversions.
 */
package com.gartetro.yxzj.bean.friends;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

public class FriendRequestDetails extends AbstractBean {

	/**
	 * Kept as a raw code with its display text in sex_name; neither is computed from the other
	 * here, so both must be set together to stay consistent.
	 */
	private String sex; // 性别
	private String sex_name; // 性别名称
	/**
	 * Filled from the key default_vehicle_model, the same name as the field.
	 */
	private String default_vehicle_model; // 车辆
	private String friend_request_id; // 消息Id
	private String sender_account_id;// 发送用户id
	private String head_image; // 头像
	private String mini_name; // 昵称
	private String message_title; // 消息标题
	private String message_content; // 消息内容
	private String message_type; // 消息类型
	private String message_type_name; // 消息类型名称
	private String from_type;// 来源类型
	private String from_type_name;// 来源类型名称
	private String message_status;// 消息状态
	private String message_status_name;// 消息状态名称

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

	public String getFriend_request_id() {
		return friend_request_id;
	}

	public void setFriend_request_id(String friend_request_id) {
		this.friend_request_id = friend_request_id;
	}

	public String getSender_account_id() {
		return sender_account_id;
	}

	public void setSender_account_id(String sender_account_id) {
		this.sender_account_id = sender_account_id;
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

	public String getMessage_title() {
		return message_title;
	}

	public void setMessage_title(String message_title) {
		this.message_title = message_title;
	}

	public String getMessage_content() {
		return message_content;
	}

	public void setMessage_content(String message_content) {
		this.message_content = message_content;
	}

	public String getMessage_type() {
		return message_type;
	}

	public void setMessage_type(String message_type) {
		this.message_type = message_type;
	}

	public String getMessage_type_name() {
		return message_type_name;
	}

	public void setMessage_type_name(String message_type_name) {
		this.message_type_name = message_type_name;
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

	public String getMessage_status() {
		return message_status;
	}

	public void setMessage_status(String message_status) {
		this.message_status = message_status;
	}

	public String getMessage_status_name() {
		return message_status_name;
	}

	public void setMessage_status_name(String message_status_name) {
		this.message_status_name = message_status_name;
	}

	/**
	 * Overwrites the inherited jsonObject with the parse of this call's text before any field is
	 * read, so all fifteen values come from one input and nothing from an earlier call survives.
	 */
	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		this.friend_request_id = jsonObject.getString("friend_request_id");
		this.head_image = jsonObject.getString("head_image");
		this.mini_name = jsonObject.getString("mini_name");
		this.sender_account_id = jsonObject.getString("sender_account_id");
		this.message_title = jsonObject.getString("message_title");
		this.message_content = jsonObject.getString("message_content");
		this.message_type = jsonObject.getString("message_type");
		this.message_type_name=jsonObject.getString("message_type_name");
		this.from_type = jsonObject.getString("from_type");
		this.from_type_name = jsonObject.getString("from_type_name");
		this.message_status = jsonObject.getString("message_status");
		this.message_status_name = jsonObject.getString("message_status_name");

		// The three profile keys are read after the message keys; each line reads only its own
		// key, so the order has no effect on the result.
		this.sex = jsonObject.getString("sex");
		this.sex_name = jsonObject.getString("sex_name");
		this.default_vehicle_model = jsonObject.getString("default_vehicle_model");
	}

}
