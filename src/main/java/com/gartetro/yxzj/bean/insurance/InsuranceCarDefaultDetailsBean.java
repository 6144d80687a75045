package com.gartetro.yxzj.bean.insurance;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

/**
 * Default car and owner details for one account, rebuilt from JSON by jsonToBean. Every field is
 * kept as a String, including ids, times and the import flag. Nothing here parses numbers or
 * dates, so callers must convert values themselves.
 */
public class InsuranceCarDefaultDetailsBean extends AbstractBean {
	/**
	 * Each field is read from the JSON key with exactly the same name. Renaming a field or a key
	 * on one side only breaks that field's value.
	 */
	private String account_info_id;
	private String car_province_id;// 省级ID
	private String car_province_name;	// 省级名称
	private String car_city_id; // 市级ID

	private String car_city_name; // 市级名称
	private String brand_id; // 品牌ID
	private String brand_name; // 品牌名称
	private String model_id; // 车系ID
	private String model_name; // 车型名称
	private String type_id; // 车款ID
	private String frame_number; // 车架号
	private String engine_number; // 发动机号
	/**
	 * Both times are copied as text in whatever format the JSON carries. Nothing here checks,
	 * converts or compares them.
	 */
	private String registered_time; // 注册时间
	private String effective_time; // 交强险生效时间
	/**
	 * The four document fields hold whatever string the JSON gives for each side. This class never
	 * loads or checks them.
	 */
	private String identity_card_direct; // 身份正面
	private String identity_card_reverse; // 身份反面
	private String car_registration_direct; // 车照正本
	private String car_registration_reverse; // 车照副本
	/**
	 * import_flag and import_flag_name come from separate keys. The name is never derived from the
	 * flag, so the two match only if the JSON makes them match.
	 */
	private String import_flag; // 进口标记
	private String import_flag_name;
	private String update_time;  // 更新时间

	/**
	 * Overwrites every field from one JSON object and does not call super.jsonToBean, so any work
	 * the base version does is skipped. A key missing from the input leaves that field with
	 * whatever getString yields for it.
	 */
	public void jsonToBean(String bean){
		// The parsed object is stored before any field is read. If a later getString throws,
		// jsonObject still reflects this input while some fields keep their old values.
		jsonObject=JSONObject.fromObject(bean);
		account_info_id=jsonObject.getString("account_info_id");
		car_province_id=jsonObject.getString("car_province_id");
		car_province_name=jsonObject.getString("car_province_name");
		car_city_id=jsonObject.getString("car_city_id");
		car_city_name=jsonObject.getString("car_city_name");
		brand_id=jsonObject.getString("brand_id");
		brand_name=jsonObject.getString("brand_name");
		model_id=jsonObject.getString("model_id");
		model_name=jsonObject.getString("model_name");
		type_id=jsonObject.getString("type_id");
		frame_number=jsonObject.getString("frame_number");
		engine_number=jsonObject.getString("engine_number");
		registered_time=jsonObject.getString("registered_time");
		effective_time=jsonObject.getString("effective_time");
		identity_card_direct=jsonObject.getString("identity_card_direct");
		identity_card_reverse=jsonObject.getString("identity_card_reverse");
		car_registration_direct=jsonObject.getString("car_registration_direct");
		car_registration_reverse=jsonObject.getString("car_registration_reverse");
		import_flag=jsonObject.getString("import_flag");
		import_flag_name=jsonObject.getString("import_flag_name");
		update_time=jsonObject.getString("update_time");
	}

	/**
	 * @return the account_info_id
	 */
	public String getAccount_info_id() {
		return account_info_id;
	}

	/**
	 * @param account_info_id
	 *            the account_info_id to set
	 */
	public void setAccount_info_id(String account_info_id) {
		// Setters change only the field. jsonObject still holds the last parsed value, so the two
		// can differ after any set call.
		this.account_info_id = account_info_id;
	}

	/**
	 * @return the car_province_id
	 */
	public String getCar_province_id() {
		return car_province_id;
	}

	/**
	 * @param car_province_id
	 *            the car_province_id to set
	 */
	public void setCar_province_id(String car_province_id) {
		this.car_province_id = car_province_id;
	}

	/**
	 * @return the car_province_name
	 */
	public String getCar_province_name() {
		return car_province_name;
	}

	/**
	 * @param car_province_name
	 *            the car_province_name to set
	 */
	public void setCar_province_name(String car_province_name) {
		this.car_province_name = car_province_name;
	}

	/**
	 * @return the car_city_id
	 */
	public String getCar_city_id() {
		return car_city_id;
	}

	/**
	 * @param car_city_id
	 *            the car_city_id to set
	 */
	public void setCar_city_id(String car_city_id) {
		this.car_city_id = car_city_id;
	}

	/**
	 * @return the car_city_name
	 */
	public String getCar_city_name() {
		return car_city_name;
	}

	/**
	 * @param car_city_name
	 *            the car_city_name to set
	 */
	public void setCar_city_name(String car_city_name) {
		this.car_city_name = car_city_name;
	}

	/**
	 * @return the brand_id
	 */
	public String getBrand_id() {
		return brand_id;
	}

	/**
	 * @param brand_id
	 *            the brand_id to set
	 */
	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	/**
	 * @return the brand_name
	 */
	public String getBrand_name() {
		return brand_name;
	}

	/**
	 * @param brand_name
	 *            the brand_name to set
	 */
	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}

	/**
	 * @return the model_id
	 */
	public String getModel_id() {
		return model_id;
	}

	/**
	 * @param model_id
	 *            the model_id to set
	 */
	public void setModel_id(String model_id) {
		this.model_id = model_id;
	}

	/**
	 * @return the model_name
	 */
	public String getModel_name() {
		return model_name;
	}

	/**
	 * @param model_name
	 *            the model_name to set
	 */
	public void setModel_name(String model_name) {
		this.model_name = model_name;
	}

	/**
	 * @return the type_id
	 */
	public String getType_id() {
		return type_id;
	}

	/**
	 * @param type_id
	 *            the type_id to set
	 */
	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	/**
	 * @return the frame_number
	 */
	public String getFrame_number() {
		return frame_number;
	}

	/**
	 * @param frame_number
	 *            the frame_number to set
	 */
	public void setFrame_number(String frame_number) {
		this.frame_number = frame_number;
	}

	/**
	 * @return the engine_number
	 */
	public String getEngine_number() {
		return engine_number;
	}

	/**
	 * @param engine_number
	 *            the engine_number to set
	 */
	public void setEngine_number(String engine_number) {
		this.engine_number = engine_number;
	}

	/**
	 * @return the registered_time
	 */
	public String getRegistered_time() {
		return registered_time;
	}

	/**
	 * @param registered_time
	 *            the registered_time to set
	 */
	public void setRegistered_time(String registered_time) {
		this.registered_time = registered_time;
	}

	/**
	 * @return the effective_time
	 */
	public String getEffective_time() {
		return effective_time;
	}

	/**
	 * @param effective_time
	 *            the effective_time to set
	 */
	public void setEffective_time(String effective_time) {
		this.effective_time = effective_time;
	}

	/**
	 * @return the identity_card_direct
	 */
	public String getIdentity_card_direct() {
		return identity_card_direct;
	}

	/**
	 * @param identity_card_direct
	 *            the identity_card_direct to set
	 */
	public void setIdentity_card_direct(String identity_card_direct) {
		this.identity_card_direct = identity_card_direct;
	}

	/**
	 * @return the identity_card_reverse
	 */
	public String getIdentity_card_reverse() {
		return identity_card_reverse;
	}

	/**
	 * @param identity_card_reverse
	 *            the identity_card_reverse to set
	 */
	public void setIdentity_card_reverse(String identity_card_reverse) {
		this.identity_card_reverse = identity_card_reverse;
	}

	/**
	 * @return the car_registration_direct
	 */
	public String getCar_registration_direct() {
		return car_registration_direct;
	}

	/**
	 * @param car_registration_direct
	 *            the car_registration_direct to set
	 */
	public void setCar_registration_direct(String car_registration_direct) {
		this.car_registration_direct = car_registration_direct;
	}

	/**
	 * @return the car_registration_reverse
	 */
	public String getCar_registration_reverse() {
		return car_registration_reverse;
	}

	/**
	 * @param car_registration_reverse
	 *            the car_registration_reverse to set
	 */
	public void setCar_registration_reverse(String car_registration_reverse) {
		this.car_registration_reverse = car_registration_reverse;
	}

	/**
	 * @return the import_flag
	 */
	public String getImport_flag() {
		return import_flag;
	}

	/**
	 * @param import_flag
	 *            the import_flag to set
	 */
	public void setImport_flag(String import_flag) {
		this.import_flag = import_flag;
	}

	/**
	 * @return the update_time
	 */
	public String getUpdate_time() {
		return update_time;
	}

	/**
	 * @param update_time
	 *            the update_time to set
	 */
	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public String getImport_flag_name() {
		return import_flag_name;
	}

	public void setImport_flag_name(String import_flag_name) {
		this.import_flag_name = import_flag_name;
	}


	
}
