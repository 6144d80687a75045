/*
 * Holds a first-level comment parsed from JSON together with its second-level replies. jsonToBean
 * lets AbstractBean handle the text first, then parses it again into the inherited jsonObject,
 * copies eight string keys, and builds reply_list from the nested reply_list array as inner Reply
 * objects filled through setters. This top-level Comment differs from ClubMessage's inner Comment,
 * which has no head image, vehicle model, publish time or replies.
 */
package com.gartetro.yxzj.bean.club;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

import java.util.ArrayList;

/**
 * 评论类
 */
public class Comment extends AbstractBean {
    private String comment_id;//一级评论id
    private String account_id;//一级评论用户id
    private String head_image;//一级评论用户头像
    private String mini_name;//一级评论用户昵称
    private String default_vehicle_model;//一级评论用户车型
    private String comment_content;//一级评论内容
    private String publish_time;//一级评论发布时间
    private String group_id;//群组id
    /**
     * Null until jsonToBean sees a non-empty reply_list array or a caller sets it.
     */
    private ArrayList<Reply> reply_list;//二级评论回复列表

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

    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public String getMini_name() {
        return mini_name;
    }

    public void setMini_name(String mini_name) {
        this.mini_name = mini_name;
    }

    public String getDefault_vehicle_model() {
        return default_vehicle_model;
    }

    public void setDefault_vehicle_model(String default_vehicle_model) {
        this.default_vehicle_model = default_vehicle_model;
    }

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    /**
     * Returns the list itself, so changes made through it show up in this comment and in toString.
     */
    public ArrayList<Reply> getReply_list() {
        return reply_list;
    }

    public void setReply_list(ArrayList<Reply> reply_list) {
        this.reply_list = reply_list;
    }

    @Override
    public void jsonToBean(String json) {
        // AbstractBean's parsing runs first; the next line parses the same text again into
        // jsonObject so the reads below use this call's input.
        super.jsonToBean(json);
        jsonObject = JSONObject.fromObject(json);
        this.comment_id = jsonObject.getString("comment_id");
        this.account_id = jsonObject.getString("account_id");
        this.head_image = jsonObject.getString("head_image");
        this.mini_name = jsonObject.getString("mini_name");
        this.default_vehicle_model = jsonObject.getString("default_vehicle_model");
        this.comment_content = jsonObject.getString("comment_content");
        this.publish_time = jsonObject.getString("publish_time");
        this.group_id = jsonObject.getString("group_id");
        JSONArray replyArray = jsonObject.getJSONArray("reply_list");
        // Only a present, non-empty array replaces reply_list; a null or empty one leaves the old
        // value, so a fresh object keeps null, not an empty list.
        if (replyArray != null && replyArray.size() > 0) {
            // A fresh list on each call, so a second parse with replies replaces the earlier
            // replies rather than adding to them.
            this.reply_list = new ArrayList<>();
            for (int i = 0; i < replyArray.size(); i++) {
                JSONObject replyJsonObj = replyArray.getJSONObject(i);
                // Reply is a non-static inner class, so each reply is tied to this Comment;
                // outside this class one is made with comment.new Reply().
                Reply reply = new Reply();
                reply.setComment_id(replyJsonObj.getString("comment_id"));
                reply.setAccount_id(replyJsonObj.getString("account_id"));
                reply.setMini_name(replyJsonObj.getString("mini_name"));
                reply.setComment_content(replyJsonObj.getString("comment_content"));
                reply.setReply_mini_name(replyJsonObj.getString("reply_mini_name"));
                reply.setGroup_id(replyJsonObj.getString("group_id"));
                this.reply_list.add(reply);
            }
        }
    }

    @Override
    public String toString() {
        // reply_list is printed through ArrayList.toString, which calls Reply.toString on each
        // entry; with no replies parsed it prints reply_list=null.
        return "Comment{" +
                "comment_id='" + comment_id + '\'' +
                ", account_id='" + account_id + '\'' +
                ", head_image='" + head_image + '\'' +
                ", mini_name='" + mini_name + '\'' +
                ", default_vehicle_model='" + default_vehicle_model + '\'' +
                ", comment_content='" + comment_content + '\'' +
                ", publish_time='" + publish_time + '\'' +
                ", group_id='" + group_id + '\'' +
                ", reply_list=" + reply_list +
                '}';
    }


    /**
     * Plain holder for one reply, filled only through setters; it does not extend AbstractBean, so
     * it has no jsonToBean of its own and its keys are read in Comment.jsonToBean.
     */
    public class Reply {
        private String comment_id;
        private String account_id;
        private String mini_name;
        private String comment_content;
        private String reply_mini_name;
        private String group_id;

        @Override
        public String toString() {
            // Null fields show as the word null in quotes, for example Reply{comment_id='r1',
            // account_id='null', ...}.
            return "Reply{" +
                    "comment_id='" + comment_id + '\'' +
                    ", account_id='" + account_id + '\'' +
                    ", mini_name='" + mini_name + '\'' +
                    ", comment_content='" + comment_content + '\'' +
                    ", reply_mini_name='" + reply_mini_name + '\'' +
                    ", group_id='" + group_id + '\'' +
                    '}';
        }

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
    }
}
