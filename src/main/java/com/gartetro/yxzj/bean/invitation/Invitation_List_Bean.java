/*
 * Holds one entry of an invitation list: ids, names, provider, images, validity dates, location, a
 * home image and an activity status. jsonToBean parses a JSON text and copies each of the eleven
 * keys, all as strings, into the field with the same name; the getters and setters then read or
 * replace single values. Unlike the detail bean, it carries no member list and no numeric fields.
 */
package com.gartetro.yxzj.bean.invitation;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

/**
 * 类描述：请帖列表bean
 * 
 * **/
public class Invitation_List_Bean extends AbstractBean {

    private static final long serialVersionUID = 1L;

    private String invitation_id;// string、【M】、请帖ID

    private String invitation_name;// string、【M】、请帖名字

    private String provider_id;// String、【M】、服务商ID
    
    private String provider_name;// String、【M】、服务商名

    /**
     * The image fields are kept as the raw strings from JSON; this class does not load, check or
     * resolve them.
     */
    private String invitation_image;// String、【M】、请帖缩略图
    
    private String background_image;// String、【M】、请帖内容背景图

    /**
     * Dates stay as strings as received, with no parsing or check that the effective date comes
     * before the expired date.
     */
    private String effective_date;// string、【M】、生效日期
    
    private String invitation_address;// string、【M】、车友会地点

    private String expired_date;// string、【M】、失效日期
    
    private String invitation_home_image;//车友会 活动 首页 图片
    
    /**
     * Though described as whether this is an activity, the value is a String read with getString,
     * unlike the Integer is_activity in the detail bean, so comparisons against it must use string
     * values.
     */
    private String invitation_activity_status;//是否是活动

    
    public String getInvitation_id() {
        return invitation_id;
    }

    public void setInvitation_id(String invitation_id) {
        this.invitation_id = invitation_id;
    }

    public String getInvitation_name() {
        return invitation_name;
    }

    public void setInvitation_name(String invitation_name) {
        this.invitation_name = invitation_name;
    }

    public String getProvider_id() {
        return provider_id;
    }

    public void setProvider_id(String provider_id) {
        this.provider_id = provider_id;
    }

    public String getProvider_name() {
        return provider_name;
    }

    public void setProvider_name(String provider_name) {
        this.provider_name = provider_name;
    }

    public String getInvitation_image() {
        return invitation_image;
    }

    public void setInvitation_image(String invitation_image) {
        this.invitation_image = invitation_image;
    }

    public String getBackground_image() {
        return background_image;
    }

    public void setBackground_image(String background_image) {
        this.background_image = background_image;
    }

    public String getEffective_date() {
        return effective_date;
    }

    public void setEffective_date(String effective_date) {
        this.effective_date = effective_date;
    }

    public String getInvitation_address() {
        return invitation_address;
    }

    public void setInvitation_address(String invitation_address) {
        this.invitation_address = invitation_address;
    }

    public String getExpired_date() {
        return expired_date;
    }

    public void setExpired_date(String expired_date) {
        this.expired_date = expired_date;
    }

    public String getInvitation_home_image() {
        return invitation_home_image;
    }

    public void setInvitation_home_image(String invitation_home_image) {
        this.invitation_home_image = invitation_home_image;
    }

    public String getInvitation_activity_status() {
        return invitation_activity_status;
    }

    public void setInvitation_activity_status(String invitation_activity_status) {
        this.invitation_activity_status = invitation_activity_status;
    }

    public Invitation_List_Bean() {
    
    }
    
    /**
     * Replaces all eleven fields on every call and keeps the parsed object in the inherited
     * jsonObject field.
     */
    @Override
    public void jsonToBean(String baseJsonData) {
        jsonObject = JSONObject.fromObject(baseJsonData);
        invitation_id = jsonObject.getString("invitation_id");
        invitation_name = jsonObject.getString("invitation_name");
        provider_id = jsonObject.getString("provider_id");
        provider_name = jsonObject.getString("provider_name");
        invitation_image = jsonObject.getString("invitation_image");
        background_image = jsonObject.getString("background_image");
        effective_date = jsonObject.getString("effective_date");
        invitation_address = jsonObject.getString("invitation_address");
        expired_date = jsonObject.getString("expired_date");
        invitation_home_image = jsonObject.getString("invitation_home_image");
        invitation_activity_status = jsonObject.getString("invitation_activity_status");
    }

}
