/*
 * Holds a contact person and a postal address, with province, city and area each kept as both an
 * id and a display name, plus a free-text detail line. jsonToBean fills all nine fields from one
 * JSON string, and the getters and setters expose them one by one. Only the implicit no-argument
 * constructor exists, so a new instance has every field null until parsing or the setters run.
 */
package com.gartetro.yxzj.bean.insurance;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

public class PostInfoBean extends AbstractBean {
    private String contact_name; //  联系人姓名
    private String contact_phone; //   联系人电话
    /**
     * Ids are kept as Strings next to their names; the bean never checks that an id and its name
     * belong together.
     */
    private String contact_province_id; //   邮寄地址:省份id
    private String contact_province_name; //   邮寄地址:省份名称
    private String contact_city_id; //   邮寄地址:城市id
    private String contact_city_name; //   邮寄地址:城市名称
    private String contact_area_id; //   邮寄地址:地区id
    private String contact_area_name; //   邮寄地址:地区名称
    private String contact_address_desc; // 邮寄地址:详细地址描述

    @Override
    public void jsonToBean(String json) {
        // There is no super.jsonToBean call here, unlike OwnerInformation, so only this parse sets
        // the inherited jsonObject.
        jsonObject = JSONObject.fromObject(json);
        // Each call overwrites all nine fields, so values from an earlier parse don't carry over.
        contact_name = jsonObject.getString("contact_name");
        contact_phone = jsonObject.getString("contact_phone");
        contact_province_id = jsonObject.getString("contact_province_id");
        contact_province_name = jsonObject.getString("contact_province_name");
        contact_city_id = jsonObject.getString("contact_city_id");
        contact_city_name = jsonObject.getString("contact_city_name");
        contact_area_id = jsonObject.getString("contact_area_id");
        contact_area_name = jsonObject.getString("contact_area_name");
        contact_address_desc = jsonObject.getString("contact_address_desc");
    }

    public String getContact_name() {
        return contact_name;
    }

    public void setContact_name(String contact_name) {
        this.contact_name = contact_name;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getContact_province_id() {
        return contact_province_id;
    }

    public void setContact_province_id(String contact_province_id) {
        this.contact_province_id = contact_province_id;
    }

    public String getContact_province_name() {
        return contact_province_name;
    }

    public void setContact_province_name(String contact_province_name) {
        this.contact_province_name = contact_province_name;
    }

    public String getContact_city_id() {
        return contact_city_id;
    }

    public void setContact_city_id(String contact_city_id) {
        this.contact_city_id = contact_city_id;
    }

    public String getContact_city_name() {
        return contact_city_name;
    }

    public void setContact_city_name(String contact_city_name) {
        this.contact_city_name = contact_city_name;
    }

    public String getContact_area_id() {
        return contact_area_id;
    }

    public void setContact_area_id(String contact_area_id) {
        this.contact_area_id = contact_area_id;
    }

    public String getContact_area_name() {
        return contact_area_name;
    }

    public void setContact_area_name(String contact_area_name) {
        this.contact_area_name = contact_area_name;
    }

    public String getContact_address_desc() {
        return contact_address_desc;
    }

    public void setContact_address_desc(String contact_address_desc) {
        this.contact_address_desc = contact_address_desc;
    }
}
