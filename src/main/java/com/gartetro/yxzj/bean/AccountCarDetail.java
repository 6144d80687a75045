/*
 * Holds one vehicle record: brand, model, type, registration province and city, plate, frame and
 * engine numbers, owner, mileage and a default flag. jsonToBean parses the JSON text into the
 * inherited jsonObject and copies each key into the field of the same name. Every value except
 * is_default is read with getString, so ids, mileage and the registration time stay strings; code
 * that computes with them has to convert them itself. The setters allow a record to be built or
 * edited on the client without JSON.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

/**
 * 车辆详情
 */
public class AccountCarDetail extends AbstractBean {

	/**
	 * Fixed serial version, so serialized instances stay readable while the field layout is
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Each field name matches its JSON key exactly, which jsonToBean relies on when it copies
	 * values across.
	 */
	private String car_id;
	private String brand_id;
	private String brand_name;
	private String model_id;
	private String model_name;
	private String type_name;
	private String province_id;
	private String province_name;
	private String city_id;
	private String city_name;
	private String car_area;
	private String car_number;
	private String frame_number;
	private String engine_number;
	private String registered_time;
	private String owner_name;
	private String card_id;
	/**
	 * Kept as text as received; arithmetic on mileage needs an explicit parse.
	 */
	private String car_mileage;
	private String car_registration_direct;
	private String car_registration_reverse;
	/**
	 * A boxed Integer, so it is null until jsonToBean or setIs_default assigns it; unboxing before
	 * that throws a NullPointerException.
	 */
	private Integer is_default;

	public String getCar_id() {
		return car_id;
	}

	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}

	public String getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	public String getBrand_name() {
		return brand_name;
	}

	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}

	public String getModel_id() {
		return model_id;
	}

	public void setModel_id(String model_id) {
		this.model_id = model_id;
	}

	public String getModel_name() {
		return model_name;
	}

	public void setModel_name(String model_name) {
		this.model_name = model_name;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public String getProvince_id() {
		return province_id;
	}

	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}

	public String getProvince_name() {
		return province_name;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getCar_area() {
		return car_area;
	}

	public void setCar_area(String car_area) {
		this.car_area = car_area;
	}

	public String getCar_number() {
		return car_number;
	}

	public void setCar_number(String car_number) {
		this.car_number = car_number;
	}

	public String getFrame_number() {
		return frame_number;
	}

	public void setFrame_number(String frame_number) {
		this.frame_number = frame_number;
	}

	public String getEngine_number() {
		return engine_number;
	}

	public void setEngine_number(String engine_number) {
		this.engine_number = engine_number;
	}

	public String getRegistered_time() {
		return registered_time;
	}

	public void setRegistered_time(String registered_time) {
		this.registered_time = registered_time;
	}

	public String getOwner_name() {
		return owner_name;
	}

	public void setOwner_name(String owner_name) {
		this.owner_name = owner_name;
	}

	public String getCard_id() {
		return card_id;
	}

	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}

	public String getCar_mileage() {
		return car_mileage;
	}

	public void setCar_mileage(String car_mileage) {
		this.car_mileage = car_mileage;
	}

	public String getCar_registration_direct() {
		return car_registration_direct;
	}

	public void setCar_registration_direct(String car_registration_direct) {
		this.car_registration_direct = car_registration_direct;
	}

	public String getCar_registration_reverse() {
		return car_registration_reverse;
	}

	public void setCar_registration_reverse(String car_registration_reverse) {
		this.car_registration_reverse = car_registration_reverse;
	}

	public Integer getIs_default() {
		return is_default;
	}

	public void setIs_default(Integer is_default) {
		this.is_default = is_default;
	}

	@Override
	public void jsonToBean(String json) {
		// The parsed object is stored in the inherited jsonObject field instead of a local, so
		// more keys can still be read from it after this method returns.
		jsonObject = JSONObject.fromObject(json);
		// Keys are read one by one in field order; adding a field means adding both the field and
		// a line here.
		car_id = jsonObject.getString("car_id");
		brand_id = jsonObject.getString("brand_id");
		brand_name = jsonObject.getString("brand_name");
		model_id = jsonObject.getString("model_id");
		model_name = jsonObject.getString("model_name");
		type_name = jsonObject.getString("type_name");
		province_id = jsonObject.getString("province_id");
		province_name = jsonObject.getString("province_name");
		city_id = jsonObject.getString("city_id");
		city_name = jsonObject.getString("city_name");
		car_area = jsonObject.getString("car_area");
		car_number = jsonObject.getString("car_number");
		frame_number = jsonObject.getString("frame_number");
		engine_number = jsonObject.getString("engine_number");
		registered_time = jsonObject.getString("registered_time");
		owner_name = jsonObject.getString("owner_name");
		card_id = jsonObject.getString("card_id");
		car_mileage = jsonObject.getString("car_mileage");
		car_registration_direct = jsonObject.getString("car_registration_direct");
		car_registration_reverse = jsonObject.getString("car_registration_reverse");
		// The only key read with getInt; all the others above use getString.
		is_default = jsonObject.getInt("is_default");
	}
}
