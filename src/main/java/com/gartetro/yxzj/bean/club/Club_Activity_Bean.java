/*
 * Holds one circle activity parsed from a JSON object, and is also the element type that
 * Club_Circle_Detail_Bean fills for its activity_list. jsonToBean parses the text into the
 * inherited jsonObject and copies thirteen keys into the fields, with code and display name of
 * status and type arriving as separate fields. participate_number is the only value read as an
 * integer. Unlike ClubMessage, this class does not run the AbstractBean parsing first.
 */
package com.gartetro.yxzj.bean.club;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

public class Club_Activity_Bean extends AbstractBean {
    /**
     * Fixed version number for Java serialization of this bean; changing it makes earlier
     * serialized forms of this class fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String activity_id;
    private String activity_name;
    private String activity_image;
    private String circle_activity_status;
    private String circle_activity_status_name;
    private String circle_activity_type;
    private String circle_activity_type_name;
    private String city_id;
    private String city_name;
    /**
     * An Integer rather than an int, so it stays null on a bean that was built but never parsed or
     * set.
     */
    private Integer participate_number;
    /**
     * Effective and expiry dates are kept as the raw strings from JSON; nothing here parses or
     * checks them, so any comparison is up to the caller.
     */
    private String effective_date;
    private String expired_date;

    // 活动分类
    private String category_name;

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public String getActivity_image() {
        return activity_image;
    }

    public void setActivity_image(String activity_image) {
        this.activity_image = activity_image;
    }

    public String getCircle_activity_status() {
        return circle_activity_status;
    }

    public void setCircle_activity_status(String circle_activity_status) {
        this.circle_activity_status = circle_activity_status;
    }

    public String getCircle_activity_status_name() {
        return circle_activity_status_name;
    }

    public void setCircle_activity_status_name(String circle_activity_status_name) {
        this.circle_activity_status_name = circle_activity_status_name;
    }

    public String getCircle_activity_type() {
        return circle_activity_type;
    }

    public void setCircle_activity_type(String circle_activity_type) {
        this.circle_activity_type = circle_activity_type;
    }

    public String getCircle_activity_type_name() {
        return circle_activity_type_name;
    }

    public void setCircle_activity_type_name(String circle_activity_type_name) {
        this.circle_activity_type_name = circle_activity_type_name;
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

    public Integer getParticipate_number() {
        return participate_number;
    }

    public void setParticipate_number(Integer participate_number) {
        this.participate_number = participate_number;
    }

    public String getEffective_date() {
        return effective_date;
    }

    public void setEffective_date(String effective_date) {
        this.effective_date = effective_date;
    }

    public String getExpired_date() {
        return expired_date;
    }

    public void setExpired_date(String expired_date) {
        this.expired_date = expired_date;
    }

    @Override
    public void jsonToBean(String json) {

        // Parses without calling super.jsonToBean, so whatever AbstractBean does there is skipped
        // for this class; each call overwrites every field assigned below.
        jsonObject = JSONObject.fromObject(json);
        this.activity_id = jsonObject.getString("activity_id");
        this.activity_name = jsonObject.getString("activity_name");
        this.activity_image = jsonObject.getString("activity_image");
        this.circle_activity_status = jsonObject.getString("circle_activity_status");
        this.circle_activity_status_name = jsonObject.getString("circle_activity_status_name");
        this.circle_activity_type = jsonObject.getString("circle_activity_type");
        this.circle_activity_type_name = jsonObject.getString("circle_activity_type_name");
        this.city_id = jsonObject.getString("city_id");
        this.city_name = jsonObject.getString("city_name");
        // Read with getInt rather than getString, so the JSON value must be one the library can
        // read as an int.
        this.participate_number = jsonObject.getInt("participate_number");
        this.effective_date = jsonObject.getString("effective_date");
        this.expired_date = jsonObject.getString("expired_date");
        this.category_name = jsonObject.getString("category_name");
    }

}
