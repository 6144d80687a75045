/*
 * Holds one circle member entry built from JSON, with two flags, isGroupMember and isSelected,
 * that jsonToBean never reads and that start false. It extends PingYingBean rather than
 * AbstractBean; jsonToBean still parses into the inherited jsonObject and copies five string keys.
 * beanToJson passes straight through to the superclass.
 */
package com.gartetro.yxzj.bean.club;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.PingYingBean;

public class Club_Circle_Member extends PingYingBean {
    private String account_id;
    private String head_image;
    private String mini_name;
    private String friend_remark;
    private String default_vehicle_model;
    /**
     * Changed only through setIsGroupMember; false on every new object and not part of the parsed
     * JSON.
     */
    private boolean isGroupMember = false;//是否群成员
    /** 是否选中 */
    private boolean isSelected = false;

    public boolean isGroupMember() {
        return isGroupMember;
    }

    public void setIsGroupMember(boolean isGroupMember) {
        this.isGroupMember = isGroupMember;
    }

    public String getMini_name() {
        return mini_name;
    }

    public void setMini_name(String mini_name) {
        this.mini_name = mini_name;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public String getFriend_remark() {
        return friend_remark;
    }

    public void setFriend_remark(String friend_remark) {
        this.friend_remark = friend_remark;
    }

    public String getDefault_vehicle_model() {
        return default_vehicle_model;
    }

    public void setDefault_vehicle_model(String default_vehicle_model) {
        this.default_vehicle_model = default_vehicle_model;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public void jsonToBean(String json) {
        // No call to super.jsonToBean; the two flags keep whatever callers set, so re-parsing does
        // not clear a selection or membership mark.
        jsonObject = JSONObject.fromObject(json);
        this.account_id = jsonObject.getString("account_id");
        this.head_image = jsonObject.getString("head_image");
        this.friend_remark = jsonObject.getString("friend_remark");
        this.mini_name = jsonObject.getString("mini_name");
        this.default_vehicle_model = jsonObject.getString("default_vehicle_model");
    }

    @Override
    public String beanToJson() {
        return super.beanToJson();
    }


}
