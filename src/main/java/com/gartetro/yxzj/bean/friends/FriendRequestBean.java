/*
 * Holds one friend-request message as a set of string fields and fills them from a JSON string.
 * jsonToBean parses the text, keeps the parsed object in the inherited jsonObject field, then
 * copies twelve keys into the twelve fields of the same names. The getters and setters only read
 * and write those fields. Every value is kept as text, including the type, source and status
 * codes, and each code is paired with a separate display-name field.
 */
package com.gartetro.yxzj.bean.friends;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

public class FriendRequestBean extends AbstractBean {
	
	private String friend_request_id; // 消息Id
	private String sender_account_id;// 发送用户id
	private String head_image; // 头像
	private String mini_name; // 昵称
	private String message_title; // 消息标题
	private String message_content; // 消息内容
	/**
	 * The code and its display name are parsed from separate keys and are never derived from each
	 * other here, so setting one through its setter does not update the other.
	 */
	private String message_type; // 消息类型
	private String message_type_name; // 消息类型名称
	private String from_type;// 来源类型
	private String from_type_name;// 来源类型名称
	private String message_status;// 消息状态
	private String message_status_name;// 消息状态名称
	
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

	@Override
	public void jsonToBean(String json) {
		// Overwrites the inherited jsonObject on each call, so it reflects only the most recent
		// input, and every one of the twelve fields is reassigned from that same parse.
		jsonObject = JSONObject.fromObject(json);
		this.friend_request_id = jsonObject.getString("friend_request_id");
		this.head_image = jsonObject.getString("head_image");
		this.mini_name = jsonObject.getString("mini_name");
		// sender_account_id is read after the nickname even though it is declared second; each
		// assignment reads only its own key, so reordering these lines changes nothing.
		this.sender_account_id = jsonObject.getString("sender_account_id");
		this.message_title = jsonObject.getString("message_title");
		this.message_content = jsonObject.getString("message_content");
		this.message_type = jsonObject.getString("message_type");
		this.message_type_name=jsonObject.getString("message_type_name");
		this.from_type = jsonObject.getString("from_type");
		this.from_type_name = jsonObject.getString("from_type_name");
		this.message_status = jsonObject.getString("message_status");
		this.message_status_name = jsonObject.getString("message_status_name");
	}

}
