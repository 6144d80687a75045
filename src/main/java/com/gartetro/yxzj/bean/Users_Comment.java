/*
 * Holds one comment: its author's name and account, the comment id and text, the name being
 * replied to and a group id. jsonToBean runs the base parsing and then reads the six keys from a
 * local parse that shadows the inherited jsonObject. beanToJson relies on super.beanToJson to
 * leave an object in the inherited field, then puts the six fields into it and returns its text.
 * toString lists the same six fields.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

public class Users_Comment extends AbstractBean {

    private String mini_name;
    private String comment_content;
    private String account_id;
    private String comment_id;
    private String reply_mini_name;
    private String group_id;

    public String getComment_content() {
        return comment_content;
    }

    public void setComment_content(String comment_content) {
        this.comment_content = comment_content;
    }


    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }


    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }


    public String getReply_mini_name() {
        return reply_mini_name;
    }

    public void setReply_mini_name(String reply_mini_name) {
        this.reply_mini_name = reply_mini_name;
    }


    public String getMini_name() {
        return mini_name;
    }

    public void setMini_name(String mini_name) {
        this.mini_name = mini_name;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    @Override
    public void jsonToBean(String json) {
        super.jsonToBean(json);

        // A separate local parse, so the inherited jsonObject holds only what super.jsonToBean put
        // there; beanToJson writes into that field, not into this object.
        JSONObject jsonObject = JSONObject.fromObject(json);

        mini_name = jsonObject.getString("mini_name");
        comment_content = jsonObject.getString("comment_content");
        account_id = jsonObject.getString("account_id");
        comment_id = jsonObject.getString("comment_id");
        reply_mini_name = jsonObject.getString("reply_mini_name");
        group_id = jsonObject.getString("group_id");

    }

    @Override
    public String beanToJson() {
        super.beanToJson();

        // Put after super.beanToJson, so for any key the base class also wrote, the value from
        // this class is the one put last.
        jsonObject.put("mini_name", mini_name);
        jsonObject.put("comment_content", comment_content);
        jsonObject.put("account_id", account_id);
        jsonObject.put("comment_id", comment_id);
        jsonObject.put("reply_mini_name", reply_mini_name);
        jsonObject.put("group_id", group_id);

        return jsonObject.toString();

    }

    @Override
    public String toString() {
        // Lists only this class's six fields, with comment_content last, and nothing from
        // AbstractBean.
        return "Users_Comment{" +
                "mini_name='" + mini_name + '\'' +
                ", account_id='" + account_id + '\'' +
                ", comment_id='" + comment_id + '\'' +
                ", reply_mini_name='" + reply_mini_name + '\'' +
                ", group_id='" + group_id + '\'' +
                ", comment_content='" + comment_content + '\'' +
                '}';
    }
}
