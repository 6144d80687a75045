/*
 * Holds one 车友圈 message record parsed from a JSON object: who acted, when, with what content, on
 * which activity and circle, plus an optional list of comments. jsonToBean first lets AbstractBean
 * handle the text, then parses it again into the inherited jsonObject and copies each named key
 * into the matching string field. The comment_list entries are built from nested objects into the
 * inner Comment class of this file, not the top-level Comment bean of the same package, so they
 * carry only ids, names, content and group id. Getters and setters only read and replace fields;
 * nothing is derived.
 */
package com.gartetro.yxzj.bean.club;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

import java.util.ArrayList;

/**
 *车友圈消息
 */
public class ClubMessage extends AbstractBean {
    private String new_message_record_id;//主动消息的记录id
    private String new_message_account_id;//主动消息用户的id
    private String activity_id;//业务相关的id
    private String new_message_head_image;//主动消息用户的头像
    private String new_message_mini_name;//主动消息用户的昵称
    private String new_message_default_vehicle_model;//主动消息用户的车型
    private String new_message_publish_time;//主动消息操作的时间
    private String new_message_content;//主动消息操作的内容
    private String new_message_type;//主动消息类型
    private String activity_image;//活动图片
    private String activity_name;//活动名称
    private String message_group_id;//圈子id
    private String comment_id;//评论id
    /**
     * Stays null until jsonToBean sees a non-empty comment_list array or a caller sets it, so
     * readers must handle null.
     */
    private ArrayList<Comment> comment_list;//评论列表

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

    public String getMessage_group_id() {
        return message_group_id;
    }

    public void setMessage_group_id(String message_group_id) {
        this.message_group_id = message_group_id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    /**
     * Returns the list object itself, not a copy, so a caller that adds or removes items changes
     * this message.
     */
    public ArrayList<Comment> getComment_list() {
        return comment_list;
    }

    /**
     * Stores the caller's list itself; later changes made by the caller show through this message.
     */
    public void setComment_list(ArrayList<Comment> comment_list) {
        this.comment_list = comment_list;
    }

    @Override
    public void jsonToBean(String json) {
        // AbstractBean's parsing runs before this class's own; the next line parses the same text
        // again into jsonObject, so the reads below use this call's input whatever the superclass
        // left in that field.
        super.jsonToBean(json);
        jsonObject = JSONObject.fromObject(json);
        // Each lookup key is spelled exactly like the field name; if the JSON key changes, this
        // string must change with it.
        this.new_message_record_id = jsonObject.getString("new_message_record_id");
        this.new_message_account_id = jsonObject.getString("new_message_account_id");
        this.new_message_head_image = jsonObject.getString("new_message_head_image");
        this.new_message_mini_name = jsonObject.getString("new_message_mini_name");
        this.new_message_default_vehicle_model = jsonObject.getString("new_message_default_vehicle_model");
        this.new_message_publish_time = jsonObject.getString("new_message_publish_time");
        this.new_message_content = jsonObject.getString("new_message_content");
        this.new_message_type = jsonObject.getString("new_message_type");
        this.activity_id = jsonObject.getString("activity_id");
        this.activity_image = jsonObject.getString("activity_image");
        this.message_group_id = jsonObject.getString("message_group_id");
        this.comment_id = jsonObject.getString("comment_id");
        this.activity_name = jsonObject.getString("activity_name");
        JSONArray commentArray = jsonObject.getJSONArray("comment_list");
        // Only a present, non-empty array replaces comment_list; with a null or empty array the
        // field keeps its previous value, null on a new object, so an empty JSON array never
        // yields an empty list.
        if (commentArray != null && commentArray.size() > 0) {
            // A new list on each call, so parsing a second JSON with comments discards the earlier
            // list instead of appending to it.
            this.comment_list = new ArrayList<>();
            for (int i = 0; i < commentArray.size(); i++) {
                JSONObject commentJsonObj = commentArray.getJSONObject(i);
                // Because Comment is a non-static inner class, new Comment() here is bound to this
                // ClubMessage; code outside the class needs an outer instance, as in message.new
                // Comment().
                Comment comment = new Comment();
                // Only these six keys are read from each nested object; any other keys in it are
                // ignored.
                comment.setComment_id(commentJsonObj.getString("comment_id"));
                comment.setAccount_id(commentJsonObj.getString("account_id"));
                comment.setMini_name(commentJsonObj.getString("mini_name"));
                comment.setComment_content(commentJsonObj.getString("comment_content"));
                comment.setReply_mini_name(commentJsonObj.getString("reply_mini_name"));
                comment.setGroup_id(commentJsonObj.getString("group_id"));
                this.comment_list.add(comment);
            }
        }
    }


    /**
     * Inside ClubMessage this inner class shadows the top-level Comment of the same package, so
     * every Comment written in this file means this type. It is a plain holder filled only through
     * its setters by jsonToBean.
     */
    public class Comment {
        private String comment_id;
        private String account_id;
        private String mini_name;
        private String comment_content;
        private String reply_mini_name;
        private String group_id;

        public String getComment_id() {
            return comment_id;
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
        }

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

        public String getComment_content() {
            return comment_content;
        }

        public void setComment_content(String comment_content) {
            this.comment_content = comment_content;
        }

        public String getReply_mini_name() {
            return reply_mini_name;
        }

        public void setReply_mini_name(String reply_mini_name) {
            this.reply_mini_name = reply_mini_name;
        }

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        @Override
        public String toString() {
            // Null fields print as the word null inside the quotes, for example
            // Comment{comment_id='c1', account_id='null', ...}.
            return "Comment{" +
                    "comment_id='" + comment_id + '\'' +
                    ", account_id='" + account_id + '\'' +
                    ", mini_name='" + mini_name + '\'' +
                    ", comment_content='" + comment_content + '\'' +
                    ", reply_mini_name='" + reply_mini_name + '\'' +
                    ", group_id='" + group_id + '\'' +
                    '}';
        }
    }
}
