/*
 * Turns one JSON object into a bean describing the latest event on a message. jsonToBean copies
 * top-level strings about the user who triggered the event and about the original message, reads
 * is_share as an integer, hands the nested share_details object to ShareDetail for its own
 * parsing, and builds a New_Comment list from comment_list. The getters and setters only expose
 * the fields and do no conversion. jsonToBean has to run before the getters return parsed values.
 * share_details and comment_list are replaced only when their JSON parts are present, and
 * comment_list only when its array is also non-empty.
 */
package com.gartetro.yxzj.bean.discover;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

import java.util.ArrayList;

public class New_NewMessage extends AbstractBean {

    private String new_message_record_id ;   //      最新信息记录表id
    private String new_message_account_id ;          //      最新消息触发用户id
    private String new_message_head_image ;           //      最新消息触发用户头像
    private String new_message_mini_name ;           //      最新消息触发用户小名
    private String new_message_default_vehicle_model ;           //      最新消息触发用户默认车型
    private String new_message_publish_time ;               //      最新消息触发时间
    private String  new_message_content ;               //      最新消息触发内容
    private String  new_message_type  ;                         //      最新消息触发类型
    private String  message_id  ;                                   //      信息id
    private String  message_account_id  ;                            //      信息发表用户id
    private String  message_mini_name  ;                           //       信息发表用户昵称
    private String  message_content  ;                           //       信息内容
    private String  message_image_url  ;                         //       信息头部配图地址
    /**
     * Filled from the comment_list JSON array in order; it is left as it was when that array is
     * missing or empty.
     */
    private ArrayList<New_Comment> comment_list ;                     //       评论列表     List格式

    /**
     * comment_id and message_group_id come from the top level of the JSON, separate from the
     * comment_id and group_id read inside each comment item.
     */
    private String comment_id;    //评论id
    private String message_group_id;    //信息群组id

    /**
     * Built by ShareDetail.jsonToBean from the nested share_details object; replaced only when
     * that object is present.
     */
    private ShareDetail share_details;
    /**
     * Stored as Integer, so the setter can also take null, while jsonToBean assigns it the int
     * that getInt returns, boxed.
     */
    private Integer is_share;

    public ShareDetail getShare_details() {
        return share_details;
    }

    public void setShare_details(ShareDetail share_details) {
        this.share_details = share_details;
    }


    public Integer getIs_share() {
        return is_share;
    }

    public void setIs_share(Integer is_share) {
        this.is_share = is_share;
    }



    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getMessage_group_id() {
        return message_group_id;
    }

    public void setMessage_group_id(String message_group_id) {
        this.message_group_id = message_group_id;
    }

    public String getNew_message_record_id() {
        return new_message_record_id;
    }

    public void setNew_message_record_id(String new_message_record_id) {
        this.new_message_record_id = new_message_record_id;
    }

    public String getNew_message_account_id() {
        return new_message_account_id;
    }

    public void setNew_message_account_id(String new_message_account_id) {
        this.new_message_account_id = new_message_account_id;
    }

    public String getNew_message_head_image() {
        return new_message_head_image;
    }

    public void setNew_message_head_image(String new_message_head_image) {
        this.new_message_head_image = new_message_head_image;
    }

    public String getNew_message_mini_name() {
        return new_message_mini_name;
    }

    public void setNew_message_mini_name(String new_message_mini_name) {
        this.new_message_mini_name = new_message_mini_name;
    }

    public String getNew_message_default_vehicle_model() {
        return new_message_default_vehicle_model;
    }

    public void setNew_message_default_vehicle_model(String new_message_default_vehicle_model) {
        this.new_message_default_vehicle_model = new_message_default_vehicle_model;
    }

    public String getNew_message_publish_time() {
        return new_message_publish_time;
    }

    public void setNew_message_publish_time(String new_message_publish_time) {
        this.new_message_publish_time = new_message_publish_time;
    }

    public String getNew_message_content() {
        return new_message_content;
    }

    public void setNew_message_content(String new_message_content) {
        this.new_message_content = new_message_content;
    }

    public String getNew_message_type() {
        return new_message_type;
    }

    public void setNew_message_type(String new_message_type) {
        this.new_message_type = new_message_type;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getMessage_account_id() {
        return message_account_id;
    }

    public void setMessage_account_id(String message_account_id) {
        this.message_account_id = message_account_id;
    }

    public String getMessage_mini_name() {
        return message_mini_name;
    }

    public void setMessage_mini_name(String message_mini_name) {
        this.message_mini_name = message_mini_name;
    }

    public String getMessage_content() {
        return message_content;
    }

    public void setMessage_content(String message_content) {
        this.message_content = message_content;
    }

    public String getMessage_image_url() {
        return message_image_url;
    }

    public void setMessage_image_url(String message_image_url) {
        this.message_image_url = message_image_url;
    }

    /**
     * Returns the field itself, so changes the caller makes to the list show up in this bean.
     */
    public ArrayList<New_Comment> getComment_list() {
        return comment_list;
    }

    public void setComment_list(ArrayList<New_Comment> comment_list) {
        this.comment_list = comment_list;
    }

    /**
     * Covers the fields from new_message_record_id through comment_list; comment_id,
     * message_group_id, share_details and is_share are not part of the output. The list prints in
     * ArrayList's bracketed form, using each element's own toString.
     */
    @Override
    public String toString() {
        return "New_NewMessage{" +
                "new_message_record_id='" + new_message_record_id + '\'' +
                ", new_message_account_id='" + new_message_account_id + '\'' +
                ", new_message_head_image='" + new_message_head_image + '\'' +
                ", new_message_mini_name='" + new_message_mini_name + '\'' +
                ", new_message_default_vehicle_model='" + new_message_default_vehicle_model + '\'' +
                ", new_message_publish_time='" + new_message_publish_time + '\'' +
                ", new_message_content='" + new_message_content + '\'' +
                ", new_message_type='" + new_message_type + '\'' +
                ", message_id='" + message_id + '\'' +
                ", message_account_id='" + message_account_id + '\'' +
                ", message_mini_name='" + message_mini_name + '\'' +
                ", message_content='" + message_content + '\'' +
                ", message_image_url='" + message_image_url + '\'' +
                ", comment_list=" + comment_list +
                '}';
    }

    /**
     * Expects one flat JSON object with every field at its top level, except share_details, which
     * is a nested object, and comment_list, which is an array.
     */
    @Override
    public void jsonToBean(String returnJson) {

        super.jsonToBean(returnJson);
        // Parsed again after the superclass call, so the inherited jsonObject field ends up
        // holding this object, replacing whatever the superclass left there.
        jsonObject = JSONObject.fromObject(returnJson);
        JSONObject data = jsonObject;

        new_message_record_id=data.getString("new_message_record_id"); // 最新消息触发记录id
        new_message_account_id=data.getString("new_message_account_id");// 最新消息触发用户id
        new_message_head_image=data.getString("new_message_head_image");// 最新消息触发用户头像
        new_message_mini_name=data.getString("new_message_mini_name");// 最新消息触发用户小名
        new_message_default_vehicle_model=data.getString("new_message_default_vehicle_model");// 最新消息触发用户车型
        new_message_publish_time=data.getString("new_message_publish_time");// 最新消息触发时间
        new_message_content=data.getString("new_message_content");// 最新消息触发内容
        new_message_type=data.getString("new_message_type"); // 最新消息触发类型
        message_id=data.getString("message_id");//消息记录id
        message_account_id=data.getString("message_account_id");// 信息发表用户id
        message_mini_name=data.getString("message_mini_name"); // 信息发表用户昵称
        message_content=data.getString("message_content"); // 信息内容
        message_image_url=data.getString("message_image_url"); //信息头部配图地址

        comment_id=data.getString("comment_id"); //评论id
        message_group_id=data.getString("message_group_id");   //信息群组id


        // is_share is the only key read as a number; getInt yields an int, which is boxed into the
        // Integer field.
        is_share=data.getInt("is_share");

        JSONObject detailsJson = data.getJSONObject("share_details");

        if (detailsJson!=null){

            share_details = new ShareDetail();
            // The nested object is turned back into text so that ShareDetail can use the same
            // string-based jsonToBean entry point. A new ShareDetail is made on each call, so no
            // state from an earlier parse carries over into it.
            share_details.jsonToBean(detailsJson.toString());

        }


        JSONArray jsonArray = data.getJSONArray("comment_list");

        // A missing or empty array leaves comment_list at its earlier value, which is null on a
        // fresh bean, rather than an empty list.
        if ((jsonArray!=null)&&(jsonArray.size()>0)) {

            comment_list = new ArrayList<New_Comment>();

            // Each array item becomes one New_Comment in the same order; e.g. three items give
            // list indices 0 to 2.
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject commentListJSON = jsonArray.getJSONObject(i);

                New_Comment comment = new New_Comment();

                comment.setComment_id(commentListJSON.getString("comment_id"));
                comment.setAccount_id(commentListJSON.getString("account_id"));
                comment.setMini_name(commentListJSON.getString("mini_name"));
                comment.setComment_content(commentListJSON.getString("comment_content"));
                comment.setReply_mini_name(commentListJSON.getString("reply_mini_name"));
                // group_id is the one key read for each comment here beyond the five that
                // NewMessage.Comment also reads.
                comment.setGroup_id(commentListJSON.getString("group_id"));

                comment_list.add(comment);
            }

        }
    }




}
