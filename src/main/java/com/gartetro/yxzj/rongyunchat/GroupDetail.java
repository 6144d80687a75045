/*
 * Holds one group's details and its full member list, filled from a JSON string by jsonToBean.
 * jsonToBean stores the parsed object in the inherited jsonObject field and reads the scalar
 * fields first. It then builds member_list by passing each element of the "member_list" array to
 * GroupMemberInfo.jsonToBean.
 */
package com.gartetro.yxzj.rongyunchat;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.PingYingBean;

import java.util.ArrayList;
import java.util.List;

public class GroupDetail extends PingYingBean{
	private String group_id; // 群id
	private String group_name; // 群名称
	private String head_image; // 群头像
	private String my_mini_name; // 用户在群里使用的昵称
	/**
	 * Read with getInt, so the JSON carries ownership as a number rather than a boolean.
	 */
	private Integer is_owner; // 是否是群主
	
	private List<GroupMemberInfo> member_list; // 用来存放群成员详细信息的列表

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	public String getGroup_name() {
		return group_name;
	}

	public void setGroup_name(String group_name) {
		this.group_name = group_name;
	}

	public String getHead_image() {
		return head_image;
	}

	public void setHead_image(String head_image) {
		this.head_image = head_image;
	}


	public String getMy_mini_name() {
		return my_mini_name;
	}

	public void setMy_mini_name(String my_mini_name) {
		this.my_mini_name = my_mini_name;
	}

	public Integer getIs_owner() {
		return is_owner;
	}

	public void setIs_owner(Integer is_owner) {
		this.is_owner = is_owner;
	}

	public List<GroupMemberInfo> getMember_list() {
		return member_list;
	}

	public void setMember_list(List<GroupMemberInfo> member_list) {
		this.member_list = member_list;
	}


	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		
		group_id = jsonObject.getString("group_id");
		head_image = jsonObject.getString("head_image");
		group_name = jsonObject.getString("group_name");
		my_mini_name = jsonObject.getString("my_mini_name");
		is_owner = jsonObject.getInt("is_owner");
		JSONArray detail_Array = jsonObject.getJSONArray("member_list");
		// If getJSONArray yields null, member_list is not replaced and keeps its previous value.
		if(detail_Array != null) {
			member_list = new ArrayList<GroupMemberInfo>();
			for (int index = 0; index < detail_Array.size(); index++) {
				GroupMemberInfo d = new GroupMemberInfo();
				JSONObject json1 = detail_Array.getJSONObject(index);
				// Each element is turned back into a string so the member bean can parse it with
				// its own jsonToBean.
				d.jsonToBean(json1.toString());
				
				member_list.add(d);
			}
		}
	}
}
