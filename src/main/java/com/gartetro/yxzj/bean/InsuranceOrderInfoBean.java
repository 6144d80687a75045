/*
 * Holds the details gathered for an insurance order: owner identity and contact, plate, mileage,
 * region, brand and model, frame and engine numbers, dates, an import flag, and paths to four
 * document images. Each of the thirty-two properties is a plain String with one getter and one
 * setter, and none is validated or converted. toString prints all of them. The class implements
 * Serializable directly and has no JSON mapping of its own.
 */
package com.gartetro.yxzj.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class's shape. Adding, removing
 * or retyping a field changes that value, and then previously serialized instances can no longer
 * be read back.
 */
public class InsuranceOrderInfoBean implements Serializable {

    /**
     * account_info_id and account_id are separate fields with no link in this class; each changes
     * only through its own setter.
     */
    private String account_info_id;
    private String owner_name;
    /**
     * Contact and identity values are kept exactly as passed in, with no check on format or
     * length.
     */
    private String owner_mobile;
    private String owner_card_id;
    /**
     * owner_sex and owner_sex_name form a code and name pair that nothing here keeps in step:
     * setting one leaves the other unchanged.
     */
    private String owner_sex;
    private String owner_sex_name;
    private String car_area;
    private String car_number;
    /**
     * Mileage is stored as text, so any arithmetic requires the caller to parse it first.
     */
    private String car_mileage;
    private String account_id;
    private String company_id;
    /**
     * Province and city each come as an id plus a display name. The same pairing rule applies: the
     * class never looks up a name from an id.
     */
    private String car_province_id;
    private String car_province_name;
    private String car_city_id;
    private String car_city_name;
    private String brand_id;
    private String brand_name;
    private String model_id;
    private String model_name;
    /**
     * brand_model_name is its own field, not built from brand_name and model_name, so changing
     * either of those does not change it.
     */
    private String brand_model_name;
    private String type_id;
    private String frame_number;
    private String engine_number;
    /**
     * The time fields are Strings in whatever format the caller supplies; this class does no
     * parsing and no ordering checks between them.
     */
    private String registered_time;
    private String effective_time;
    /**
     * import_flag and import_flag_name are another code and name pair that are set independently.
     */
    private String import_flag;
    private String import_flag_name;
    private String update_time;
    /**
     * Four paths to document images, stored as given; the class never opens or checks these files.
     */
    private String identity_card_front_iv_file_path;
    private String identity_card_side_iv_file_path;
    private String drive_card_front_iv_file_path;
    private String drive_card_side_iv_file_path;

    public String getCar_province_name() {
        return car_province_name;
    }

    /**
     * Changes only the name; car_province_id keeps whatever value it already had.
     */
    public void setCar_province_name(String car_province_name) {
        this.car_province_name = car_province_name;
    }

    public String getOwner_sex_name() {
        return owner_sex_name;
    }

    public void setOwner_sex_name(String owner_sex_name) {
        this.owner_sex_name = owner_sex_name;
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

    public String getImport_flag() {
        return import_flag;
    }

    public void setImport_flag(String import_flag) {
        this.import_flag = import_flag;
    }

    public String getCar_city_name() {
        return car_city_name;
    }

    public void setCar_city_name(String car_city_name) {
        this.car_city_name = car_city_name;
    }

    public String getIdentity_card_front_iv_file_path() {
        return identity_card_front_iv_file_path;
    }

    public void setIdentity_card_front_iv_file_path(String identity_card_front_iv_file_path) {
        this.identity_card_front_iv_file_path = identity_card_front_iv_file_path;
    }

    public String getIdentity_card_side_iv_file_path() {
        return identity_card_side_iv_file_path;
    }

    public void setIdentity_card_side_iv_file_path(String identity_card_side_iv_file_path) {
        this.identity_card_side_iv_file_path = identity_card_side_iv_file_path;
    }

    public String getDrive_card_front_iv_file_path() {
        return drive_card_front_iv_file_path;
    }

    public void setDrive_card_front_iv_file_path(String drive_card_front_iv_file_path) {
        this.drive_card_front_iv_file_path = drive_card_front_iv_file_path;
    }

    public String getDrive_card_side_iv_file_path() {
        return drive_card_side_iv_file_path;
    }

    public void setDrive_card_side_iv_file_path(String drive_card_side_iv_file_path) {
        this.drive_card_side_iv_file_path = drive_card_side_iv_file_path;
    }

    public String getAccount_info_id() {
        return account_info_id;
    }

    public void setAccount_info_id(String account_info_id) {
        this.account_info_id = account_info_id;
    }

    public String getOwner_name() {
        return owner_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public String getOwner_mobile() {
        return owner_mobile;
    }

    public void setOwner_mobile(String owner_mobile) {
        this.owner_mobile = owner_mobile;
    }

    public String getOwner_card_id() {
        return owner_card_id;
    }

    public void setOwner_card_id(String owner_card_id) {
        this.owner_card_id = owner_card_id;
    }

    public String getOwner_sex() {
        return owner_sex;
    }

    public void setOwner_sex(String owner_sex) {
        this.owner_sex = owner_sex;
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

    public String getCar_mileage() {
        return car_mileage;
    }

    public void setCar_mileage(String car_mileage) {
        this.car_mileage = car_mileage;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCar_province_id() {
        return car_province_id;
    }

    public void setCar_province_id(String car_province_id) {
        this.car_province_id = car_province_id;
    }

    public String getCar_city_id() {
        return car_city_id;
    }

    public void setCar_city_id(String car_city_id) {
        this.car_city_id = car_city_id;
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

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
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

    public String getBrand_model_name() {
        return brand_model_name;
    }

    /**
     * Stores the combined name as given; brand_name and model_name are not updated to match.
     */
    public void setBrand_model_name(String brand_model_name) {
        this.brand_model_name = brand_model_name;
    }

    /**
     * Builds a one-line dump of every field in declaration order, each value in single quotes. A
     * null field prints as 'null', so an unset car_number shows car_number='null', which looks the
     * same as the text "null".
     */
    @Override
    public String toString() {
        return "InsuranceOrderInfoBean{" +
                "account_info_id='" + account_info_id + '\'' +
                ", owner_name='" + owner_name + '\'' +
                ", owner_mobile='" + owner_mobile + '\'' +
                ", owner_card_id='" + owner_card_id + '\'' +
                ", owner_sex='" + owner_sex + '\'' +
                ", owner_sex_name='" + owner_sex_name + '\'' +
                ", car_area='" + car_area + '\'' +
                ", car_number='" + car_number + '\'' +
                ", car_mileage='" + car_mileage + '\'' +
                ", account_id='" + account_id + '\'' +
                ", company_id='" + company_id + '\'' +
                ", car_province_id='" + car_province_id + '\'' +
                ", car_province_name='" + car_province_name + '\'' +
                ", car_city_id='" + car_city_id + '\'' +
                ", car_city_name='" + car_city_name + '\'' +
                ", brand_id='" + brand_id + '\'' +
                ", brand_name='" + brand_name + '\'' +
                ", model_id='" + model_id + '\'' +
                ", model_name='" + model_name + '\'' +
                ", brand_model_name='" + brand_model_name + '\'' +
                ", type_id='" + type_id + '\'' +
                ", frame_number='" + frame_number + '\'' +
                ", engine_number='" + engine_number + '\'' +
                ", registered_time='" + registered_time + '\'' +
                ", effective_time='" + effective_time + '\'' +
                ", import_flag='" + import_flag + '\'' +
                ", import_flag_name='" + import_flag_name + '\'' +
                ", update_time='" + update_time + '\'' +
                ", identity_card_front_iv_file_path='" + identity_card_front_iv_file_path + '\'' +
                ", identity_card_side_iv_file_path='" + identity_card_side_iv_file_path + '\'' +
                ", drive_card_front_iv_file_path='" + drive_card_front_iv_file_path + '\'' +
                ", drive_card_side_iv_file_path='" + drive_card_side_iv_file_path + '\'' +
                '}';
    }
}
