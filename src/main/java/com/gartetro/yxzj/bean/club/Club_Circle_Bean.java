/*
 * Holds a circle summary parsed from JSON plus a selection flag that only callers set. jsonToBean
 * reads id, name and head image as strings and activity_number, follow_number and is_follow as
 * integers; isSelected is never read from JSON and starts false.
 */
package com.gartetro.yxzj.bean.club;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

public class Club_Circle_Bean extends AbstractBean {

    private static final long serialVersionUID = 1L;

    private String circle_id;
    private String circle_name;
    private String head_image;
    /** 活动数量 */
    private Integer activity_number;
    /** 关注圈子人数 */
    private Integer follow_number;
    /** 是否关注圈子 */
    private Integer is_follow;
    /** 是否选择 */
    private boolean isSelected;


    public Integer getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(Integer is_follow) {
        this.is_follow = is_follow;
    }

    public String getCircle_id() {
        return circle_id;
    }

    public void setCircle_id(String circle_id) {
        this.circle_id = circle_id;
    }

    public String getCircle_name() {
        return circle_name;
    }

    public void setCircle_name(String circle_name) {
        this.circle_name = circle_name;
    }

    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public Integer getActivity_number() {
        return activity_number;
    }

    public void setActivity_number(Integer activity_number) {
        this.activity_number = activity_number;
    }

    public Integer getFollow_number() {
        return follow_number;
    }

    public void setFollow_number(Integer follow_number) {
        this.follow_number = follow_number;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public void jsonToBean(String json) {

        // Parses without calling super.jsonToBean; isSelected is not touched, so a selection set
        // earlier survives a re-parse of the same object.
        jsonObject = JSONObject.fromObject(json);
        this.circle_id = jsonObject.getString("circle_id");
        this.circle_name = jsonObject.getString("circle_name");
        this.head_image = jsonObject.getString("head_image");
        // These three keys are read with getInt and stored in Integer fields.
        this.activity_number = jsonObject.getInt("activity_number");
        this.follow_number = jsonObject.getInt("follow_number");
        this.is_follow = jsonObject.getInt("is_follow");
    }

    @Override
    public String toString() {
        // Includes isSelected, so the text shows the caller-set selection alongside the parsed
        // data.
        return "Club_Circle_Bean{" +
                "circle_id='" + circle_id + '\'' +
                ", circle_name='" + circle_name + '\'' +
                ", head_image='" + head_image + '\'' +
                ", activity_number=" + activity_number +
                ", follow_number=" + follow_number +
                ", is_follow=" + is_follow +
                ", isSelected=" + isSelected +
                '}';
    }
}
