/*
 * Holds a vehicle record for insurance, with 24 string fields. They cover the account link,
 * province and city, brand and model, frame and engine numbers, two times, a type, an import flag
 * and its name, an update time, owner details and four document images. Values arrive through the
 * 14-argument constructor, through setters, or through jsonToBean. jsonToBean calls the
 * superclass, parses the text again into the inherited jsonObject field and copies all 24 keys.
 * toString prints every field.
 */
package com.gartetro.yxzj.bean.insurance;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

/**
 * 车辆信息
 */
public class CarInformation extends AbstractBean {
    /**
     * Every field is a String, including the times and mileage; no date or number parsing happens
     * in this class.
     */
    private  String  account_info_id;
    private  String  car_province_id;
    private  String  car_province_name;
    private  String  car_city_id;
    private  String  car_city_name;
    /**
     * Set from the constructor's sixth argument or the "brand_id" key; brand_name is kept
     * separately and not derived from it.
     */
    private  String  brand_id;//品牌id
    private  String  brand_name;
    private  String  model_id;
    private  String  model_name;
    private  String  frame_number;
    private  String  engine_number;
    /**
     * The two times are kept exactly as the JSON gives them, so their format is whatever the
     * source sends.
     */
    private  String  registered_time;
    private  String  effective_time;
    private  String  type_id;

    /**
     * These three fields are not constructor parameters; only setters or jsonToBean fill them.
     */
    private  String  import_flag;
    private  String  import_flag_name;
    private  String  update_time;

    /**
     * The owner, mileage and document fields below are likewise filled only by setters or
     * jsonToBean.
     */
    private  String  owner_name;
    private  String  owner_card_id;
    /**
     * toString prints this value without the single quotes the other fields get.
     */
    private  String  car_mileage;
    private  String  identity_card_direct;
    private  String  identity_card_reverse;
    private  String  car_registration_direct;
    private  String  car_registration_reverse;

    /**
     * Leaves all 24 fields null until setters or jsonToBean run.
     */
    public CarInformation() {
    }

    /**
     * Sets the first 14 fields in declaration order; the 10 import, update, owner, mileage and
     * document fields stay null.
     */
    public CarInformation(String account_info_id, String car_province_id, String car_province_name, String car_city_id, String car_city_name, String brand_id, String brand_name, String model_id, String model_name, String frame_number, String engine_number, String registered_time, String effective_time, String type_id) {
        this.account_info_id = account_info_id;
        this.car_province_id = car_province_id;
        this.car_province_name = car_province_name;
        this.car_city_id = car_city_id;
        this.car_city_name = car_city_name;
        this.brand_id = brand_id;
        this.brand_name = brand_name;
        this.model_id = model_id;
        this.model_name = model_name;
        this.frame_number = frame_number;
        this.engine_number = engine_number;
        this.registered_time = registered_time;
        this.effective_time = effective_time;
        this.type_id = type_id;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getOwner_card_id() {
        return owner_card_id;
    }

    public void setOwner_card_id(String owner_card_id) {
        this.owner_card_id = owner_card_id;
    }

    public String getCar_mileage() {
        return car_mileage;
    }

    public void setCar_mileage(String car_mileage) {
        this.car_mileage = car_mileage;
    }

    public String getIdentity_card_direct() {
        return identity_card_direct;
    }

    public void setIdentity_card_direct(String identity_card_direct) {
        this.identity_card_direct = identity_card_direct;
    }

    public String getIdentity_card_reverse() {
        return identity_card_reverse;
    }

    public void setIdentity_card_reverse(String identity_card_reverse) {
        this.identity_card_reverse = identity_card_reverse;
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

    public String getImport_flag() {
        return import_flag;
    }

    public void setImport_flag(String import_flag) {
        this.import_flag = import_flag;
    }

    public String getImport_flag_name() {
        return import_flag_name;
    }

    public void setImport_flag_name(String import_flag_name) {
        this.import_flag_name = import_flag_name;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getAccount_info_id() {
        return account_info_id;
    }

    public void setAccount_info_id(String account_info_id) {
        this.account_info_id = account_info_id;
    }

    public String getCar_province_id() {
        return car_province_id;
    }

    public void setCar_province_id(String car_province_id) {
        this.car_province_id = car_province_id;
    }

    public String getCar_province_name() {
        return car_province_name;
    }

    public void setCar_province_name(String car_province_name) {
        this.car_province_name = car_province_name;
    }

    public String getCar_city_id() {
        return car_city_id;
    }

    public void setCar_city_id(String car_city_id) {
        this.car_city_id = car_city_id;
    }

    public String getCar_city_name() {
        return car_city_name;
    }

    public void setCar_city_name(String car_city_name) {
        this.car_city_name = car_city_name;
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

    public String getEffective_time() {
        return effective_time;
    }

    public void setEffective_time(String effective_time) {
        this.effective_time = effective_time;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    @Override
    public void jsonToBean(String json) {
        // super.jsonToBean runs first; the inherited jsonObject is then replaced by a fresh parse
        // of the same text, and all reads below use that new object.
        super.jsonToBean(json);
        jsonObject = JSONObject.fromObject(json);
        // All 24 fields are assigned here, including the 10 the constructor leaves out; each JSON
        // key has the same name as its field.
        account_info_id=jsonObject.getString("account_info_id");
        car_province_id=  jsonObject.getString("car_province_id");
        car_province_name=  jsonObject.getString("car_province_name");
        car_city_id=  jsonObject.getString("car_city_id");
        car_city_name=  jsonObject.getString("car_city_name");
        brand_id=  jsonObject.getString("brand_id");//品牌id
        brand_name= jsonObject.getString("brand_name");
        model_id=  jsonObject.getString("model_id");
        model_name=  jsonObject.getString("model_name");
        frame_number=  jsonObject.getString("frame_number");
        engine_number= jsonObject.getString("engine_number");
        registered_time=  jsonObject.getString("registered_time");
        effective_time=  jsonObject.getString("effective_time");
        type_id=  jsonObject.getString("type_id");
        // The flag and its display name are read as two separate keys; no mapping from one to the
        // other is done here.
        import_flag=  jsonObject.getString("import_flag");
        import_flag_name=  jsonObject.getString("import_flag_name");
        update_time=jsonObject.getString("update_time");
        // From here the reads follow a different order than the declarations, so when adding a
        // key, match it to its field by name, not by position.
        identity_card_direct=jsonObject.getString("identity_card_direct");
        identity_card_reverse=jsonObject.getString("identity_card_reverse");
        car_registration_direct=jsonObject.getString("car_registration_direct");
        car_registration_reverse=jsonObject.getString("car_registration_reverse");
        owner_name=jsonObject.getString("owner_name");
        owner_card_id=jsonObject.getString("owner_card_id");
        car_mileage=jsonObject.getString("car_mileage");
    }

    @Override
    public String toString() {
        // Prints all 24 fields in declaration order; a null field appears as the text null, e.g.
        // account_info_id='null'.
        return "CarInformation{" +
                "account_info_id='" + account_info_id + '\'' +
                ", car_province_id='" + car_province_id + '\'' +
                ", car_province_name='" + car_province_name + '\'' +
                ", car_city_id='" + car_city_id + '\'' +
                ", car_city_name='" + car_city_name + '\'' +
                ", brand_id='" + brand_id + '\'' +
                ", brand_name='" + brand_name + '\'' +
                ", model_id='" + model_id + '\'' +
                ", model_name='" + model_name + '\'' +
                ", frame_number='" + frame_number + '\'' +
                ", engine_number='" + engine_number + '\'' +
                ", registered_time='" + registered_time + '\'' +
                ", effective_time='" + effective_time + '\'' +
                ", type_id='" + type_id + '\'' +
                ", import_flag='" + import_flag + '\'' +
                ", import_flag_name='" + import_flag_name + '\'' +
                ", update_time='" + update_time + '\'' +
                ", owner_name='" + owner_name + '\'' +
                ", owner_card_id='" + owner_card_id + '\'' +
                ", car_mileage=" + car_mileage +
                ", identity_card_direct='" + identity_card_direct + '\'' +
                ", identity_card_reverse='" + identity_card_reverse + '\'' +
                ", car_registration_direct='" + car_registration_direct + '\'' +
                ", car_registration_reverse='" + car_registration_reverse + '\'' +
                '}';
    }
}
