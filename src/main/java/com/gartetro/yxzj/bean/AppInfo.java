/*
 * Holds app version data parsed from JSON: a numeric version_number, a text version_code and
 * description, an address string and an is_update flag read as an Integer.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

public class AppInfo extends AbstractBean {

    private static final long serialVersionUID = 1L;

    private Integer version_number;
    private String version_desc;
    private String version_code;

    private String version_address;

    private Integer is_update;

    public Integer getVersion_number() {
        return version_number;
    }

    public String getVersion_code() {
        return version_code;
    }

    public void setVersion_code(String version_code) {
        this.version_code = version_code;
    }

    public void setVersion_number(Integer version_number) {
        this.version_number = version_number;
    }

    public String getVersion_desc() {
        return version_desc;
    }

    public void setVersion_desc(String version_desc) {
        this.version_desc = version_desc;
    }

    public String getVersion_address() {
        return version_address;
    }

    public void setVersion_address(String version_address) {
        this.version_address = version_address;
    }

    public Integer getIs_update() {
        return is_update;
    }

    public void setIs_update(Integer is_update) {
        this.is_update = is_update;
    }

    @Override
    public void jsonToBean(String json) {
        // AbstractBean's jsonToBean does nothing, so this call leaves every field as it was.
        super.jsonToBean(json);
        // The parsed object goes into a local variable that hides the inherited field, so
        // jsonObject keeps its earlier value and beanToJson does not return this text.
        JSONObject jsonObject = JSONObject.fromObject(json);
        // version_number and is_update are read with getInt; the other three fields with
        // getString.
        version_number = jsonObject.getInt("version_number");
        is_update = jsonObject.getInt("is_update");
        version_desc = jsonObject.getString("version_desc");
        version_address = jsonObject.getString("version_address");
        version_code = jsonObject.getString("version_code");
    }
}
