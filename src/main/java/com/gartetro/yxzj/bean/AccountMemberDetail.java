/*
 * Holds one contact entry, the type AccountMember builds for each element of contacts_list.
 * jsonToBean stores the parsed object and fills each field from the key with the same name.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

public class AccountMemberDetail extends AbstractBean {
	private static final long serialVersionUID = 1L;
	/**
	 * contacts_count is kept as a String and read with getString, not as a number.
	 */
	private String contacts_count;
	private String head_image;
	private String mini_name;
	private String mobile_telephone;
	/**
	 * collect_money is the only Double, read with getDouble; the other fields are text.
	 */
	private Double collect_money;
	private String account_id;

	public String getContacts_count() {
		return contacts_count;
	}

	public void setContacts_count(String contacts_count) {
		this.contacts_count = contacts_count;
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

	public String getMobile_telephone() {
		return mobile_telephone;
	}

	public void setMobile_telephone(String mobile_telephone) {
		this.mobile_telephone = mobile_telephone;
	}

	public Double getCollect_money() {
		return collect_money;
	}

	public void setCollect_money(Double collect_money) {
		this.collect_money = collect_money;
	}

	public String getAccount_id() {
		return account_id;
	}

	public void setAccount_id(String account_id) {
		this.account_id = account_id;
	}

	@Override
	public void jsonToBean(String json) {
		// Replacing jsonObject here lets the inherited beanToJson return this entry's own text.
		jsonObject = JSONObject.fromObject(json);
		contacts_count = jsonObject.getString("contacts_count");
		head_image = jsonObject.getString("head_image");
		mini_name = jsonObject.getString("mini_name");
		mobile_telephone = jsonObject.getString("mobile_telephone");
		account_id = jsonObject.getString("account_id");
		// Read last, with getDouble, so its key must hold a number that getter accepts.
		collect_money = jsonObject.getDouble("collect_money");
	}
}
