/*
 * Holds the detail of one invitation: its provider, content link, validity dates and location;
 * activity and lottery flags; participant limit and count; and the list of members who joined.
 * jsonToBean parses a JSON text and copies scalar keys into fields with the same names. It then
 * walks the member_list array and builds one Invitation_Member_List_Bean per element, handing that
 * element's JSON text to the member bean's own jsonToBean. The resulting list keeps the array's
 * order.
 */
package com.gartetro.yxzj.bean.invitation;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：获取请帖详情接口Bean
 * 
 * */
public class Invitation_Detail_Bean extends AbstractBean {
    
    private static final long serialVersionUID = 1L;
    private String invitation_id;// string、【M】、请帖ID
    
    private String invitation_name;// string、【M】、请帖名称
    
    private String provider_id;// String、【M】、服务商ID
    
    private String provider_name;// String、【M】服务商名字

    private String invitation_content_url;// string、【M】、请帖内容URL

    /**
     * The effective and expired dates are plain strings as given by the JSON; no date parsing or
     * range check happens here.
     */
    private String effective_date;// string、【M】、生效日期

    private String expired_date;// string、【M】、失效日期

    private String invitation_address;// string、【M】、车友会地点
    
    /**
     * Flag and count fields are Integer and are read through getInt; is_participate holds 1 for
     * joined and 0 for not joined, and the other flags are stored as given, without validation.
     */
    private Integer is_activity;//Integer、【M】、是否是活动

    /**
     * activity_maxmember and participate_number are stored side by side, with no check that the
     * count stays within the limit.
     */
    private Integer activity_maxmember;//、Integer、【M】、参加活动人数限制
    
    private Integer participate_number;//、Integer、【M】、已经参加活动的人数
    
    private Integer is_lottery;//Integer【M】是否有抽奖
    
    private String lottery_content;//String【M】抽奖内容

    private String activity_id;//String、【M】、活动id
    
    private Integer is_participate;//【M】、1参加 0未参加
    
    /**
     * Built by jsonToBean from the member_list array, one bean per array entry in the same order.
     * It is null on a fresh bean until jsonToBean finds a non-null array or a caller sets it.
     */
    private List<Invitation_Member_List_Bean> member_list;

    public Integer getIs_participate() {
        return is_participate;
    }

    public void setIs_participate(Integer is_participate) {
        this.is_participate = is_participate;
    }

    public List<Invitation_Member_List_Bean> getMember_list() {
        return member_list;
    }

    public void setMember_list(List<Invitation_Member_List_Bean> member_list) {
        this.member_list = member_list;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }
    
    
    public Integer getIs_lottery() {
        return is_lottery;
    }

    public void setIs_lottery(Integer is_lottery) {
        this.is_lottery = is_lottery;
    }

    public String getLottery_content() {
        return lottery_content;
    }

    public void setLottery_content(String lottery_content) {
        this.lottery_content = lottery_content;
    }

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

    public String getInvitation_content_url() {
        return invitation_content_url;
    }

    public void setInvitation_content_url(String invitation_content_url) {
        this.invitation_content_url = invitation_content_url;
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

    public String getInvitation_address() {
        return invitation_address;
    }

    public void setInvitation_address(String invitation_address) {
        this.invitation_address = invitation_address;
    }
    
    

    public Integer getIs_activity() {
        return is_activity;
    }

    public void setIs_activity(Integer is_activity) {
        this.is_activity = is_activity;
    }

    public Integer getActivity_maxmember() {
        return activity_maxmember;
    }

    public void setActivity_maxmember(Integer activity_maxmember) {
        this.activity_maxmember = activity_maxmember;
    }

    public Integer getParticipate_number() {
        return participate_number;
    }

    public void setParticipate_number(Integer participate_number) {
        this.participate_number = participate_number;
    }


    public Invitation_Detail_Bean() {
    
    }
    
    /**
     * Overwrites every scalar field on each call and keeps the parsed object in the jsonObject
     * field inherited from AbstractBean.
     */
    @Override
    public void jsonToBean(String baseJsonData) {
        jsonObject = JSONObject.fromObject(baseJsonData);
        invitation_id = jsonObject.getString("invitation_id");
        invitation_name = jsonObject.getString("invitation_name");
        provider_id = jsonObject.getString("provider_id");
        provider_name = jsonObject.getString("provider_name");
        invitation_content_url = jsonObject.getString("invitation_content_url");
        effective_date = jsonObject.getString("effective_date");
        lottery_content = jsonObject.getString("lottery_content");
        expired_date = jsonObject.getString("expired_date");
        invitation_address = jsonObject.getString("invitation_address");
        
        is_activity = jsonObject.getInt("is_activity");
        is_lottery = jsonObject.getInt("is_lottery");
        activity_id = jsonObject.getString("activity_id");
        activity_maxmember = jsonObject.getInt("activity_maxmember");
        participate_number = jsonObject.getInt("participate_number");
        is_participate = jsonObject.getInt("is_participate");
        // Only a non-null array replaces member_list; if getJSONArray returns null, member_list
        // keeps whatever it held before, which is null for a new bean.
        JSONArray member_Array = jsonObject.getJSONArray("member_list");
        if(member_Array!=null){
            // A fresh list is created on each call, so repeated calls never append to members from
            // an earlier parse; an empty array yields an empty list rather than null.
            member_list = new ArrayList<Invitation_Member_List_Bean>();
            for(int i=0;i<member_Array.size();i++){
                Invitation_Member_List_Bean d = new Invitation_Member_List_Bean();
                // Each element is turned back into JSON text and parsed again by the member bean,
                // so the member bean's key names decide which values are filled. For an array of 3
                // entries, i runs from 0 to 2 and the list gets 3 beans.
                JSONObject json = member_Array.getJSONObject(i);
                d.jsonToBean(json.toString());
                member_list.add(d);
            }
        }

        
    }

}
