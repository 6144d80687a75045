/*
 * Holds one account's profile, counters and amounts as parsed from a JSON string. jsonToBean
 * parses the text into the inherited jsonObject and then copies the key of the same name into each
 * field. The inherited beanToJson returns that stored object, so its output reflects the last
 * parse and not later setter calls. Every field is null until jsonToBean or a setter assigns it.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

public class Account extends AbstractBean {

	/**
	 * Fixed serialization version; changing it makes previously serialized Account instances fail
	 * to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * String fields are filled with getString from a key spelled exactly like the field name.
	 */
	private String account_id;
	private String level_id;
	private String level_name;
	private String mini_name;
	private String head_image;
	private String mobile_telephone;
	/**
	 * Integer counters, read with getInt in jsonToBean; as boxed fields they stay null until
	 * assigned.
	 */
	private Integer integral_value;
	private Integer growth_value;
	private String sex;
	private String sex_name;
	private String default_vehicle_logo;
	private String brand_id;
	private String default_vehicle_model;
	private Integer child_account_count;
	private Integer friend_request_count;
	private Integer coupon_count;
	private Integer friend_account_count;
	private String message_background_image;
	private Integer last_money;
	private Integer is_vip;
	/**
	 * The two Double amounts are read with getDouble, the only fractional values in this bean.
	 */
	private Double account_insurance_rebate;
	private Double account_earning;

	/**
	 * Accessors only read or write their field; none of them update jsonObject, so a value set
	 * here is not seen by beanToJson.
	 */
	public Double getAccount_earning() {
		return account_earning;
	}

	public void setAccount_earning(Double account_earning) {
		this.account_earning = account_earning;
	}

	public Double getAccount_insurance_rebate() {
		return account_insurance_rebate;
	}

	public void setAccount_insurance_rebate(Double account_insurance_rebate) {
		this.account_insurance_rebate = account_insurance_rebate;
	}

	public Integer getFriend_account_count() {
		return friend_account_count;
	}

	public void setFriend_account_count(Integer friend_account_count) {
		this.friend_account_count = friend_account_count;
	}

	public Integer getFriend_request_count() {
		return friend_request_count;
	}

	public void setFriend_request_count(Integer friend_request_count) {
		this.friend_request_count = friend_request_count;
	}

	public String getAccount_id() {
		return account_id;
	}

	public void setAccount_id(String account_id) {
		this.account_id = account_id;
	}

	public String getLevel_id() {
		return level_id;
	}

	public void setLevel_id(String level_id) {
		this.level_id = level_id;
	}

	public String getLevel_name() {
		return level_name;
	}

	public void setLevel_name(String level_name) {
		this.level_name = level_name;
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

	public String getMobile_telephone() {
		return mobile_telephone;
	}

	public void setMobile_telephone(String mobile_telephone) {
		this.mobile_telephone = mobile_telephone;
	}

	public Integer getIntegral_value() {
		return integral_value;
	}

	public void setIntegral_value(Integer integral_value) {
		this.integral_value = integral_value;
	}

	public Integer getGrowth_value() {
		return growth_value;
	}

	public void setGrowth_value(Integer growth_value) {
		this.growth_value = growth_value;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getSex_name() {
		return sex_name;
	}

	public void setSex_name(String sex_name) {
		this.sex_name = sex_name;
	}

	public String getDefault_vehicle_logo() {
		return default_vehicle_logo;
	}

	public void setDefault_vehicle_logo(String default_vehicle_logo) {
		this.default_vehicle_logo = default_vehicle_logo;
	}

	public String getDefault_vehicle_model() {
		return default_vehicle_model;
	}

	public void setDefault_vehicle_model(String default_vehicle_model) {
		this.default_vehicle_model = default_vehicle_model;
	}

	public Integer getChild_account_count() {
		return child_account_count;
	}

	public void setChild_account_count(Integer child_account_count) {
		this.child_account_count = child_account_count;
	}

	public Integer getCoupon_count() {
		return coupon_count;
	}

	public void setCoupon_count(Integer coupon_count) {
		this.coupon_count = coupon_count;
	}

	public String getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	public String getMessage_background_image() {
		return message_background_image;
	}

	public void setMessage_background_image(String message_background_image) {
		this.message_background_image = message_background_image;
	}

	public Integer getLast_money() {
		return last_money;
	}

	public void setLast_money(Integer last_money) {
		this.last_money = last_money;
	}

	public Integer getIs_vip() {
		return is_vip;
	}

	public void setIs_vip(Integer is_vip) {
		this.is_vip = is_vip;
	}

	@Override
	public void jsonToBean(String json) {
		// Replaces the inherited jsonObject instead of mutating it, so a clone taken earlier keeps
		// its own parsed object, and beanToJson afterwards returns this new text.
		jsonObject = JSONObject.fromObject(json);

		// Each field is read from the stored object by its literal key; renaming a Java field does
		// not change the key string read here.
		account_id = jsonObject.getString("account_id");
		level_id = jsonObject.getString("level_id");
		level_name = jsonObject.getString("level_name");
		mini_name = jsonObject.getString("mini_name");
		head_image = jsonObject.getString("head_image");

		mobile_telephone = jsonObject.getString("mobile_telephone");
		// Integer fields use getInt, so keys such as integral_value and growth_value must hold
		// values getInt accepts.
		integral_value = jsonObject.getInt("integral_value");
		growth_value = jsonObject.getInt("growth_value");

		sex = jsonObject.getString("sex");
		sex_name = jsonObject.getString("sex_name");
		brand_id = jsonObject.getString("brand_id");
		default_vehicle_logo = jsonObject.getString("default_vehicle_logo");
		default_vehicle_model = jsonObject.getString("default_vehicle_model");
		child_account_count = jsonObject.getInt("child_account_count");
		coupon_count = jsonObject.getInt("coupon_count");
		friend_request_count = jsonObject.getInt("friend_request_count");
		friend_account_count = jsonObject.getInt("friend_account_count");
		message_background_image = jsonObject
				.getString("message_background_image");
		last_money = jsonObject.getInt("last_money");
		// is_vip is read with getInt like the counters, so it holds a number rather than a
		// boolean.
		is_vip = jsonObject.getInt("is_vip");
		// account_insurance_rebate and account_earning are the two keys read with getDouble,
		// matching their Double fields.
		account_insurance_rebate = jsonObject
				.getDouble("account_insurance_rebate");
		account_earning = jsonObject.getDouble("account_earning");

	}

	@Override
	public String toString() {
		// Builds a debug string by concatenation; string fields are wrapped in single quotes,
		// numeric ones are not, and a null field prints as null. For example, account_id "7" with
		// a null level_id gives Account{account_id='7', level_id='null', ...}.
		return "Account{" + "account_id='" + account_id + '\'' + ", level_id='"
				+ level_id + '\'' + ", level_name='" + level_name + '\''
				+ ", mini_name='" + mini_name + '\'' + ", head_image='"
				+ head_image + '\'' + ", mobile_telephone='" + mobile_telephone
				+ '\'' + ", integral_value=" + integral_value
				+ ", growth_value=" + growth_value + ", sex='" + sex + '\''
				+ ", sex_name='" + sex_name + '\'' + ", default_vehicle_logo='"
				+ default_vehicle_logo + '\'' + ", brand_id='" + brand_id
				+ '\'' + ", default_vehicle_model='" + default_vehicle_model
				+ '\'' + ", child_account_count=" + child_account_count
				+ ", friend_request_count=" + friend_request_count
				+ ", coupon_count=" + coupon_count + ", friend_account_count="
				+ friend_account_count + ", message_background_image='"
				+ message_background_image + '\'' + ", last_money="
				+ last_money + '}';
	}
}
