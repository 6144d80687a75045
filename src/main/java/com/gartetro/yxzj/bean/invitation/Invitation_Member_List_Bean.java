/*
 * Holds one participant of an invitation: account id, nickname, avatar, default vehicle model and
 * join time. Invitation_Detail_Bean creates one of these per member_list element and fills it by
 * passing the element's JSON text to jsonToBean, which copies the five keys into fields with the
 * same names.
 */
package com.gartetro.yxzj.bean.invitation;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

/** 请帖参与成员 数据结构封装类 */
public class Invitation_Member_List_Bean extends AbstractBean {
    private static final long serialVersionUID = 1L;
    private String account_id;//string【M】	账号ID
    private String mini_name;//string【M】	昵称
    private String head_image;//string【M】	头像
    private String default_vehicle_model;//string【M】	默认车型
    /**
     * The join time stays a string as received; no date parsing is done.
     */
    private String participate_time;//string【M】	参加时间
    
    
    
    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getMini_name() {
        return mini_name;
    }

    public void setMini_name(String mini_name) {
        this.mini_name = mini_name;
    }

    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public String getDefault_vehicle_model() {
        return default_vehicle_model;
    }

    public void setDefault_vehicle_model(String default_vehicle_model) {
        this.default_vehicle_model = default_vehicle_model;
    }

    public String getParticipate_time() {
        return participate_time;
    }

    public void setParticipate_time(String participate_time) {
        this.participate_time = participate_time;
    }

    public Invitation_Member_List_Bean(){}
    
    /**
     * Each call overwrites all five fields and stores the parsed object in the inherited
     * jsonObject field, so a bean can be refilled from new JSON.
     */
    @Override
    public void jsonToBean(String baseJsonData) {
        jsonObject = JSONObject.fromObject(baseJsonData);
        account_id = jsonObject.getString("account_id");
        mini_name = jsonObject.getString("mini_name");
        head_image = jsonObject.getString("head_image");
        default_vehicle_model = jsonObject.getString("default_vehicle_model");
        participate_time = jsonObject.getString("participate_time");
    }
}
