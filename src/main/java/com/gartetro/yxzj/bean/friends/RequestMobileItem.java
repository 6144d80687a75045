/*
 * Holds one phone-number entry: an account id, the number with its status code and status name, a
 * contact name and its first letter. jsonToBean parses the text into the inherited jsonObject and
 * copies six keys, named like the fields, into the six fields. The accessors just read and write
 * them.
 */
package com.gartetro.yxzj.bean.friends;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

public class RequestMobileItem extends AbstractBean {

	private String friend_account_id; // 用户ID
	private String mobile_telephone; // 手机号码
	/**
	 * The status code and its display name come from separate keys and are stored independently.
	 */
	private String mobile_status;// 手机状态
	private String mobile_status_name;// 手机状态名称
	/**
	 * Taken from the key friend_litter exactly as given; nothing here computes it from
	 * friend_name, so the two can disagree.
	 */
	private String friend_litter;           //用户名首字母
	private String friend_name;

	public String getFriend_litter() {
		return friend_litter;
	}

	public void setFriend_litter(String friend_litter) {
		this.friend_litter = friend_litter;
	}

	public String getFriend_name() {
		return friend_name;
	}

	public void setFriend_name(String friend_name) {
		this.friend_name = friend_name;
	}

	public String getFriend_account_id() {
		return friend_account_id;
	}

	public void setFriend_account_id(String friend_account_id) {
		this.friend_account_id = friend_account_id;
	}
	

	public String getMobile_telephone() {
		return mobile_telephone;
	}

	public void setMobile_telephone(String mobile_telephone) {
		this.mobile_telephone = mobile_telephone;
	}

	public String getMobile_status() {
		return mobile_status;
	}

	public void setMobile_status(String mobile_status) {
		this.mobile_status = mobile_status;
	}

	public String getMobile_status_name() {
		return mobile_status_name;
	}

	public void setMobile_status_name(String mobile_status_name) {
		this.mobile_status_name = mobile_status_name;
	}

	@Override
	public void jsonToBean(String json) {
		// Every field is overwritten on each call, in an order that does not matter because each
		// line reads only its own key.
		jsonObject = JSONObject.fromObject(json);
		this.friend_account_id = jsonObject.getString("friend_account_id");
		this.friend_name = jsonObject.getString("friend_name");
		this.mobile_telephone = jsonObject.getString("mobile_telephone");
		this.mobile_status = jsonObject.getString("mobile_status");
		this.mobile_status_name = jsonObject.getString("mobile_status_name");
		this.friend_litter = jsonObject.getString("friend_litter");
	}

}
