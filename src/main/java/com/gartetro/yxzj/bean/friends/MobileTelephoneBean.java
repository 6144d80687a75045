/*
 * Holds one phone-contact entry with public fields and matching accessors; it defines no
 * jsonToBean of its own, so its values arrive only through the setters or direct field writes.
 */
package com.gartetro.yxzj.bean.friends;

import com.gartetro.yxzj.bean.AbstractBean;

import java.io.Serializable;

public class MobileTelephoneBean extends AbstractBean implements Serializable {
	
	/**
	 * An int, so it reads 0 until set, and that default cannot be told apart from a real id of
	 * zero.
	 */
	public int contact_id;          //通讯录ID	
	public String friend_litter;           //用户名首字母
	public String mobile_telephone;     //手机号
	public String friend_name;         //用户名
	
	public int getContact_id() {
		return contact_id;
	}
	public void setContact_id(int contact_id) {
		this.contact_id = contact_id;
	}
	public String getFriend_litter() {
		return friend_litter;
	}
	public void setFriend_litter(String friend_litter) {
		this.friend_litter = friend_litter;
	}
	public String getMobile_telephone() {
		return mobile_telephone;
	}
	public void setMobile_telephone(String mobile_telephone) {
		this.mobile_telephone = mobile_telephone;
	}
	public String getFriend_name() {
		return friend_name;
	}
	public void setFriend_name(String friend_name) {
		this.friend_name = friend_name;
	}
}
