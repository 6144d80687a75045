/*
 * Holds one car linked to an account, parsed from a JSON string. jsonToBean stores the parsed
 * object in the inherited jsonObject and then fills each field from the key with the same name, so
 * beanToJson returns the parsed text. Setters change only fields, and every field is null until
 * jsonToBean or a setter assigns it.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

public class AccountCar extends AbstractBean {

	/**
	 * Serialization version; keep it unchanged so stored AccountCar instances still deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Text fields, each read with getString from the key of the same name.
	 */
	private String brand_image;
	private String model_name;
	private String type_name;
	private String owner_name;
	private String car_area;
	private String registered_time;
	private String brand_name;
	private String car_number;
	private String card_id;
	private String engine_number;
	private String frame_number;
	private String car_id;
	/**
	 * is_default is an Integer read with getInt, and car_mileage a Double read with getDouble.
	 */
	private Integer is_default;
	private Double car_mileage;
	private String brand_id;
	private String authenticate_status;
	private String authenticate_status_name;
	/**
	 * is_free_wash, last_free_count and is_set_free_wash are Integers read with getInt at the end
	 * of jsonToBean.
	 */
	private Integer is_free_wash;
	private Integer last_free_count;
	private Integer is_set_free_wash;

	/**
	 * Accessors touch only their field, never jsonObject, so values set here do not show up in
	 * beanToJson.
	 */
	public Integer getIs_free_wash() {
		return is_free_wash;
	}

	public void setIs_free_wash(Integer is_free_wash) {
		this.is_free_wash = is_free_wash;
	}

	public Integer getLast_free_count() {
		return last_free_count;
	}

	public void setLast_free_count(Integer last_free_count) {
		this.last_free_count = last_free_count;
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

	public String getCar_id() {
		return car_id;
	}

	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}

	public String getBrand_image() {
		return brand_image;
	}

	public void setBrand_image(String brand_image) {
		this.brand_image = brand_image;
	}

	public String getBrand_name() {
		return brand_name;
	}

	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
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

	public String getOwner_name() {
		return owner_name;
	}

	public void setOwner_name(String owner_name) {
		this.owner_name = owner_name;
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

	public String getRegistered_time() {
		return registered_time;
	}

	public void setRegistered_time(String registered_time) {
		this.registered_time = registered_time;
	}

	public Integer getIs_default() {
		return is_default;
	}

	public void setIs_default(Integer is_default) {
		this.is_default = is_default;
	}

	public Double getCar_mileage() {
		return car_mileage;
	}

	public void setCar_mileage(Double car_mileage) {
		this.car_mileage = car_mileage;
	}

	public String getCard_id() {
		return card_id;
	}

	public void setCard_id(String card_id) {
		this.card_id = card_id;
	}

	public String getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	public String getAuthenticate_status() {
		return authenticate_status;
	}

	public void setAuthenticate_status(String authenticate_status) {
		this.authenticate_status = authenticate_status;
	}

	public String getAuthenticate_status_name() {
		return authenticate_status_name;
	}

	public void setAuthenticate_status_name(String authenticate_status_name) {
		this.authenticate_status_name = authenticate_status_name;
	}

	public Integer getIs_set_free_wash() {
		return is_set_free_wash;
	}

	public void setIs_set_free_wash(Integer is_set_free_wash) {
		this.is_set_free_wash = is_set_free_wash;
	}

	@Override
	public void jsonToBean(String json) {
		// The new object replaces the inherited one rather than mutating it; a clone made before
		// this call keeps referring to the earlier object.
		jsonObject = JSONObject.fromObject(json);

		// Keys are spelled like the field names, and no read depends on another, so these lines
		// can be reordered freely.
		car_id = jsonObject.getString("car_id");
		brand_image = jsonObject.getString("brand_image");
		brand_name = jsonObject.getString("brand_name");
		model_name = jsonObject.getString("model_name");
		type_name = jsonObject.getString("type_name");
		owner_name = jsonObject.getString("owner_name");
		car_area = jsonObject.getString("car_area");
		car_number = jsonObject.getString("car_number");
		registered_time = jsonObject.getString("registered_time");
		card_id = jsonObject.getString("card_id");
		engine_number = jsonObject.getString("engine_number");
		frame_number = jsonObject.getString("frame_number");
		// Numeric keys use typed getters, getInt here and getDouble for car_mileage, so those keys
		// must hold numbers the getters accept.
		is_default = jsonObject.getInt("is_default");
		car_mileage = jsonObject.getDouble("car_mileage");
		brand_id = jsonObject.getString("brand_id");
		authenticate_status = jsonObject.getString("authenticate_status");
		// authenticate_status and its _name companion are separate keys, each read on its own as
		// text.
		authenticate_status_name = jsonObject.getString("authenticate_status_name");
		is_free_wash = jsonObject.getInt("is_free_wash");
		last_free_count = jsonObject.getInt("last_free_count");
		// Adding a field means adding its declaration, its accessors and a read in this method.
		is_set_free_wash = jsonObject.getInt("is_set_free_wash");

	}
}
