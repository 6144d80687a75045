/*
 * Holds a vehicle owner's personal details, plate, current mileage and four image addresses for
 * identity and vehicle registration documents, all as text. Fields are filled through the
 * eight-argument constructor, the setters, or jsonToBean, which reads every field from one JSON
 * string. toString renders all twelve fields in one line for display or logging. Every value is a
 * String, mileage included, so nothing here parses, converts or checks a number.
 */
package com.gartetro.yxzj.bean.insurance;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

/**
 * 车主信息
 */
public class OwnerInformation extends AbstractBean{

    private String owner_name;//车主姓名
    private String owner_mobile;//车主手机号
    private String owner_card_id;//车主证件号码
    private String owner_sex;//车主性别
    private String owner_sex_name;//车主性别描述
    /**
     * The plate is held in two fields, a short region prefix here and the rest in car_number, so
     * any code that needs the full plate must join them itself.
     */
    private String car_area;//车牌区域简称
    private String car_number;//车牌号
    /**
     * Mileage is kept as text, so it must be converted before any arithmetic or numeric
     * comparison.
     */
    private String car_mileage;//目前公里数


    /**
     * These four image addresses are set only by their setters or by jsonToBean; neither
     * constructor assigns them.
     */
    private String identity_card_direct;//身份证明正面形象地址
    private String identity_card_reverse;//身份证明反面形象地址
    private String car_registration_direct;//行驶证明正面影像地址
    private String car_registration_reverse;//行驶证明反面影像地址


    /**
     * Leaves every field null, so the bean is meant to be filled afterwards through jsonToBean or
     * the setters.
     */
    public OwnerInformation() {

    }

    /**
     * Sets only the eight owner and vehicle fields; the four image address fields stay null until
     * set separately.
     */
    public OwnerInformation(String owner_name, String owner_mobile, String owner_card_id, String owner_sex, String owner_sex_name, String car_area, String car_number, String car_mileage) {
        this.owner_name = owner_name;
        this.owner_mobile = owner_mobile;
        this.owner_card_id = owner_card_id;
        this.owner_sex = owner_sex;
        this.owner_sex_name = owner_sex_name;
        this.car_area = car_area;
        this.car_number = car_number;
        this.car_mileage = car_mileage;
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

    public String getOwner_sex_name() {
        return owner_sex_name;
    }

    public void setOwner_sex_name(String owner_sex_name) {
        this.owner_sex_name = owner_sex_name;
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

    @Override
    public void jsonToBean(String json) {
        // The parent's parsing runs first, then jsonObject is reassigned from the same string, so
        // the reads below use this freshly parsed object whatever the parent stored there.
        super.jsonToBean(json);
        jsonObject=JSONObject.fromObject(json);
        // All twelve fields are overwritten on each call, so a bean reused for a second JSON
        // string keeps none of the first string's values.
        owner_name=jsonObject.getString("owner_name");
        owner_mobile=jsonObject.getString("owner_mobile");
        owner_card_id=jsonObject.getString("owner_card_id");
        owner_sex=jsonObject.getString("owner_sex");
        owner_sex_name=jsonObject.getString("owner_sex_name");
        car_area=jsonObject.getString("car_area");
        car_number=jsonObject.getString("car_number");
        car_mileage=jsonObject.getString("car_mileage");
        identity_card_direct=jsonObject.getString("identity_card_direct");
        identity_card_reverse=jsonObject.getString("identity_card_reverse");
        car_registration_direct=jsonObject.getString("car_registration_direct");
        car_registration_reverse=jsonObject.getString("car_registration_reverse");
    }

    @Override
    public String toString() {
        // A null field shows as the text null inside the quotes, for example owner_name='null',
        // because string concatenation prints a null reference that way.
        return "OwnerInformation{" +
                "owner_name='" + owner_name + '\'' +
                ", owner_mobile='" + owner_mobile + '\'' +
                ", owner_card_id='" + owner_card_id + '\'' +
                ", owner_sex='" + owner_sex + '\'' +
                ", owner_sex_name='" + owner_sex_name + '\'' +
                ", car_area='" + car_area + '\'' +
                ", car_number='" + car_number + '\'' +
                ", car_mileage='" + car_mileage + '\'' +
                ", identity_card_direct='" + identity_card_direct + '\'' +
                ", identity_card_reverse='" + identity_card_reverse + '\'' +
                ", car_registration_direct='" + car_registration_direct + '\'' +
                ", car_registration_reverse='" + car_registration_reverse + '\'' +
                '}';
    }
}
