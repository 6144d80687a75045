/*
 * Holds one message record parsed from JSON. jsonToBean first defers to AbstractBean, then parses
 * the text again into the inherited jsonObject. It copies fifteen string fields and an optional
 * comment_list array into this bean and its Comment entries. The getters and setters expose these
 * fields with no checks. jsonToBean has to run before the getters return parsed values; until then
 * every field is null.
 */
package com.gartetro.yxzj.bean.club;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

import java.util.ArrayList;

public class Message extends AbstractBean {
    private String activity_id;
    private String message_account_id;
    private String message_mini_name;
    private String message_content;
    private String message_image_url;
    private String message_group_id;
    private String comment_id;
    /**
     * Null until jsonToBean sees a non-empty comment_list array. A null or empty array leaves it
     * as it was rather than setting an empty list, so callers have to null-check it.
     */
    private ArrayList<Comment> comment_list;
    private String new_message_record_id;
    private String new_message_account_id;
    private String new_message_head_image;
    private String new_message_mini_name;
    private String new_message_default_vehicle_model;
    private String new_message_publish_time;
    private String new_message_content;
    private String new_message_type;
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

    public ArrayList<Comment> getComment_list() {
        return comment_list;
    }

    /**
     * Stores the caller's list reference itself, so later changes made through that list show up
     * through getComment_list.
     */
    public void setComment_list(ArrayList<Comment> comment_list) {
        this.comment_list = comment_list;
    }

    @Override
    public void jsonToBean(String json) {
        // The base parse runs first. Whatever it leaves in jsonObject is replaced on the next
        // line, so every read below comes from this method's own parse of json.
        super.jsonToBean(json);
        jsonObject = JSONObject.fromObject(json);
        // Each key is copied with getString and no key depends on another, so these reads can be
        // reordered freely. A key renamed on the JSON side needs only its string literal changed
        // here.
        this.new_message_record_id=jsonObject.getString("new_message_record_id");
        this.new_message_account_id=jsonObject.getString("new_message_account_id");
        this.new_message_head_image=jsonObject.getString("new_message_head_image");
        this.new_message_mini_name=jsonObject.getString("new_message_mini_name");
        this.new_message_default_vehicle_model=jsonObject.getString("new_message_default_vehicle_model");
        this.new_message_publish_time=jsonObject.getString("new_message_publish_time");
        this.new_message_content=jsonObject.getString("new_message_content");
        this.new_message_type=jsonObject.getString("new_message_type");
        this.activity_id=jsonObject.getString("activity_id");
        this.message_account_id=jsonObject.getString("message_account_id");
        this.message_mini_name=jsonObject.getString("message_mini_name");
        this.message_content=jsonObject.getString("message_content");
        this.message_image_url=jsonObject.getString("message_image_url");
        this.message_group_id=jsonObject.getString("message_group_id");
        this.comment_id=jsonObject.getString("comment_id");
        JSONArray commentArray=jsonObject.getJSONArray("comment_list");
        // Because of the null-and-size guard, an empty array leaves comment_list as it was: null
        // on a fresh bean, or the earlier list if the bean is parsed twice. A non-empty array
        // builds a new list that replaces any earlier one.
        if (commentArray!=null&&commentArray.size()>0){
            comment_list=new ArrayList<>();
            // Each array element becomes one Comment, in array order. For example, an array of
            // three objects gives comment_list entries 0 to 2 matching elements 0 to 2, with six
            // string keys copied from each.
            for(int i=0;i<commentArray.size();i++){
                JSONObject commentJsonObj=commentArray.getJSONObject(i);
                // Comment is a non-static inner class, so this instance is created with the
                // current Message as its enclosing instance.
                Message.Comment comment=new Message.Comment();
                comment.setComment_id(commentJsonObj.getString("comment_id"));
                comment.setAccount_id(commentJsonObj.getString("account_id"));
                comment.setMini_name(commentJsonObj.getString("mini_name"));
                comment.setComment_content(commentJsonObj.getString("comment_content"));
                comment.setReply_mini_name(commentJsonObj.getString("reply_mini_name"));
                comment.setGroup_id(commentJsonObj.getString("group_id"));
                comment_list.add(comment);
            }
        }
    }

    /**
     * Package access and non-static: code outside this package cannot name the type, and every
     * instance needs an enclosing Message, as in jsonToBean. It carries six flat string fields and
     * no nested replies.
     */
    class Comment {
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

        /**
         * Lists all six fields with their values quoted; a null field prints as 'null' inside the
         * quotes.
         */
        @Override
        public String toString() {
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
