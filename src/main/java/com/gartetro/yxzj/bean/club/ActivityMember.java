/*
 * Holds one member of an activity: account id, nickname, head image and default vehicle model.
 * jsonToBean fills those four strings from a JSON text after the base-class jsonToBean has run on
 * the same text.
 */
package com.gartetro.yxzj.bean.club;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

public class ActivityMember extends AbstractBean {

	private String account_id;
	private String mini_name;
	private String head_image;
	private String default_vehicle_model;

	public String getAccount_id() {
		return account_id;
	}

	public void setAccount_id(String account_id) {
		this.account_id = account_id;
	}

	public String getMini_name() {
		return mini_name;
	}

	public void setMini_name(String mini_name) {
		this.mini_name = mini_name;
	}

	public String getHead_image() {
		return head_image;
	}

	public void setHead_image(String head_image) {
		this.head_image = head_image;
	}

	public String getDefault_vehicle_model() {
		return default_vehicle_model;
	}

	public void setDefault_vehicle_model(String default_vehicle_model) {
		this.default_vehicle_model = default_vehicle_model;
	}

	@Override
	public void jsonToBean(String json) {
		// The base class sees the text first; the next line then replaces the inherited jsonObject
		// with a fresh parse, which the four reads below use.
		super.jsonToBean(json);
		jsonObject = JSONObject.fromObject(json);
		account_id = jsonObject.getString("account_id");
		mini_name = jsonObject.getString("mini_name");
		head_image = jsonObject.getString("head_image");
		default_vehicle_model = jsonObject.getString("default_vehicle_model");
	}

}
