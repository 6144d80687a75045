/*
 * Holds one entry of a user's group list, filled from JSON by jsonToBean. Only group_id,
 * head_image, group_name and member_count are read from the JSON. create_user_id, create_time and
 * group_token change only through their setters.
 */
package com.gartetro.yxzj.rongyunchat;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.PingYingBean;

/**
 * 用户获取聊天群列表的bean
 */
public class GroupInfo extends PingYingBean{
	private String group_id; // 群id
	private String create_user_id; // 创建群的用户id
	private String head_image; // 群头像
	private String create_time; // 创建群的时间
	private Integer member_count; // 群成员数量
	private String group_token; // 群融云token
	private String group_name; // 群名称
	
	public String getGroup_id() {
		return group_id;
	}
	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}
	public String getCreate_user_id() {
		return create_user_id;
	}
	public void setCreate_user_id(String create_user_id) {
		this.create_user_id = create_user_id;
	}
	public String getHead_image() {
		return head_image;
	}
	public void setHead_image(String head_image) {
		this.head_image = head_image;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public Integer getMember_count() {
		return member_count;
	}
	public void setMember_count(Integer member_count) {
		this.member_count = member_count;
	}
	public String getGroup_token() {
		return group_token;
	}
	public void setGroup_token(String group_token) {
		this.group_token = group_token;
	}
	public String getGroup_name() {
		return group_name;
	}
	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}
	
	@Override
	public void jsonToBean(String json) {
		// The parsed object is kept in the inherited jsonObject field, so it remains available
		// after the fields are copied out.
		jsonObject = JSONObject.fromObject(json);
		
		group_id = jsonObject.getString("group_id");
		head_image = jsonObject.getString("head_image");
		group_name = jsonObject.getString("group_name");
		// member_count is an Integer filled by getInt.
		member_count = jsonObject.getInt("member_count");
	}
}
