/*
 * Holds one message: id, title, content, time, type code, type label and read flag, all parsed
 * from JSON. jsonToBean reads is_read with getInt and everything else with getString. The isSystem
 * flag is never set by parsing; whoever builds or loads the message has to set it through
 * setIsSystem.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

/**
 * 消息
 */
public class My_Message extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private String message_id;
	private String message_title;
	private String message_content;
	private String message_time;
	/**
	 * Both the raw type code and its display label are kept, so logic can branch on the code while
	 * the screen shows the label.
	 */
	private String message_type;
	private String message_type_name;
	/**
	 * Boxed and parsed with getInt; it stays null until parsed or set, so comparing it needs a
	 * null check first.
	 */
	private Integer is_read;
	/**
	 * False unless setIsSystem is called; jsonToBean never assigns it, so a parsed message is not
	 * marked as system by default.
	 */
	private boolean isSystem;

	public String getMessage_id() {
		return message_id;
	}

	public void setMessage_id(String message_id) {
		this.message_id = message_id;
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

	public String getMessage_time() {
		return message_time;
	}

	public void setMessage_time(String message_time) {
		this.message_time = message_time;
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

	public Integer getIs_read() {
		return is_read;
	}

	public void setIs_read(Integer is_read) {
		this.is_read = is_read;
	}

	public boolean isSystem() {
		return isSystem;
	}

	/**
	 * The setter is named setIsSystem, matching how the other flags here are named.
	 */
	public void setIsSystem(boolean isSystem) {
		this.isSystem = isSystem;
	}

	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		message_id = jsonObject.getString("message_id");
		message_title = jsonObject.getString("message_title");
		message_content = jsonObject.getString("message_content");
		message_time = jsonObject.getString("message_time");
		message_type = jsonObject.getString("message_type");
		message_type_name = jsonObject.getString("message_type_name");
		// The only numeric key read here.
		is_read = jsonObject.getInt("is_read");
	}
}
