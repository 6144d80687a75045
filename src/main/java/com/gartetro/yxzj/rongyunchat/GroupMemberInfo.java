/*
 * Holds one group member for list display and selection. jsonToBean reads friend_account_id,
 * head_image and mini_name from JSON. The boolean flags and button_type hold list state and are
 * changed only through their setters. All fields except group_id and friend_account_id carry
 * JsonField(ignore=true).
 */
package com.gartetro.yxzj.rongyunchat;

import com.keertech.core.json.JsonField;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.PingYingBean;

/**
 * 用来获取群成员列表信息的bean
 * 
 */
public class GroupMemberInfo extends PingYingBean{
	private String group_id; 
	/**
	 * The delete screen uses this id as the selection key and compares it with the logged-in
	 * account id.
	 */
	private String friend_account_id;
	
	@JsonField(ignore=true)
	private String head_image;
	@JsonField(ignore=true)
	private String mini_name;
	// 是否是群成员,默认不是群成员
	@JsonField(ignore=true)
	private boolean isMember;
	// 是否选中此条目
	@JsonField(ignore=true)
	private boolean isSelected;
	// 是否为空条目
	@JsonField(ignore=true)
	private boolean is_empty;
	// 按钮类型
	@JsonField(ignore=true)
	private String button_type;
	
	// ========================getter setter========================
	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public boolean isMember() {
		return isMember;
	}

	public void setIsMember(boolean isMember) {
		this.isMember = isMember;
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

	public String getMini_name() {
		return mini_name;
	}

	public void setMini_name(String mini_name) {
		this.mini_name = mini_name;
	}

	public boolean is_empty() {
		return is_empty;
	}

	public void setIs_empty(boolean is_empty) {
		this.is_empty = is_empty;
	}

	public String getButton_type() {
		return button_type;
	}

	public void setButton_type(String button_type) {
		this.button_type = button_type;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
	@Override
	public void jsonToBean(String json) {
		// group_id is not set here and stays null unless setGroup_id is called.
		jsonObject = JSONObject.fromObject(json);
		
		friend_account_id = jsonObject.getString("friend_account_id");
		head_image = jsonObject.getString("head_image");
		mini_name = jsonObject.getString("mini_name");
	}
}
