/*
 * Holds one row of the scan leaderboard: account id, avatar, nickname, car brand and model as
 * strings and the scan count as an int. jsonToBean fills those six from JSON, while the isTopThree
 * flag is not read from JSON and changes only through setIsTopThree.
 */
package com.gartetro.yxzj.bean.friends;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

import java.io.Serializable;

public class SweepListBean extends AbstractBean implements Serializable {

	private String account_id; // 排行榜上好友用户账号ID
	private String head_image; // 头像
	private String mini_name; // 昵称
	private String car_brand; // 品牌
	private String car_model; // 车型
	private int sweep_count; // 好友多少被扫
	/**
	 * Starts false and is left as it is by jsonToBean, so re-parsing a row keeps whatever value
	 * the caller set.
	 */
	private boolean isTopThree = false; //前三名

	public boolean isTopThree() {
		return isTopThree;
	}

	public void setIsTopThree(boolean isTopThree) {
		this.isTopThree = isTopThree;
	}

	public String getAccount_id() {
		return account_id;
	}

	public void setAccount_id(String account_id) {
		this.account_id = account_id;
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

	public String getCar_brand() {
		return car_brand;
	}

	public void setCar_brand(String car_brand) {
		this.car_brand = car_brand;
	}

	public String getCar_model() {
		return car_model;
	}

	public void setCar_model(String car_model) {
		this.car_model = car_model;
	}

	public int getSweep_count() {
		return sweep_count;
	}

	public void setSweep_count(int sweep_count) {
		this.sweep_count = sweep_count;
	}

	@Override
	public void jsonToBean(String json) {
		// Overwrites jsonObject and the six parsed fields on each call.
		jsonObject = JSONObject.fromObject(json);
		this.account_id = jsonObject.getString("account_id");
		this.head_image = jsonObject.getString("head_image");
		this.mini_name = jsonObject.getString("mini_name");
		this.car_brand = jsonObject.getString("car_brand");
		this.car_model = jsonObject.getString("car_model");
		// The only value read with getInt; the other five keys are read with getString.
		this.sweep_count = jsonObject.getInt("sweep_count");

	}
}
