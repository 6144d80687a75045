/*
 * Holds a circle's detail view parsed from one JSON object: the circle's own fields, its owner's
 * id, name and head image, and two nested lists. jsonToBean copies the scalar keys, then walks
 * activity_list and member_list, turning each element back into text and handing it to the element
 * bean's own jsonToBean. Club_Activity_Bean and Club_Circle_Member_Bean therefore decide which
 * keys of each element are kept.
 */
package com.gartetro.yxzj.bean.club;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

import java.util.ArrayList;
import java.util.List;

public class Club_Circle_Detail_Bean extends AbstractBean {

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
    /** 圈子背景 */
    private String background_image;

    /** 圈主用户 account_id,head_image,mini_name */
    private String owner_account_id;
    private String owner_head_image;
    private String owner_mini_name;

    /**
     * Null until jsonToBean gets a non-null activity_list array or a caller sets it; an empty
     * array gives an empty list.
     */
    private List<Club_Activity_Bean> activity_list;
    /** 圈子成员列表 */
    private List<Club_Circle_Member_Bean> member_list;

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

    public Integer getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(Integer is_follow) {
        this.is_follow = is_follow;
    }

    public String getBackground_image() {
        return background_image;
    }

    public void setBackground_image(String background_image) {
        this.background_image = background_image;
    }

    public String getOwner_account_id() {
        return owner_account_id;
    }

    public void setOwner_account_id(String owner_account_id) {
        this.owner_account_id = owner_account_id;
    }

    public String getOwner_mini_name() {
        return owner_mini_name;
    }

    public void setOwner_mini_name(String owner_mini_name) {
        this.owner_mini_name = owner_mini_name;
    }

    public String getOwner_head_image() {
        return owner_head_image;
    }

    public void setOwner_head_image(String owner_head_image) {
        this.owner_head_image = owner_head_image;
    }

    public List<Club_Activity_Bean> getActivity_list() {
        return activity_list;
    }

    public void setActivity_list(List<Club_Activity_Bean> activity_list) {
        this.activity_list = activity_list;
    }

    public List<Club_Circle_Member_Bean> getMember_list() {
        return member_list;
    }

    public void setMember_list(List<Club_Circle_Member_Bean> member_list) {
        this.member_list = member_list;
    }

    @Override
    public void jsonToBean(String json) {

        // Does not call super.jsonToBean; each call replaces every scalar field assigned below.
        jsonObject = JSONObject.fromObject(json);
        this.circle_id = jsonObject.getString("circle_id");
        this.circle_name = jsonObject.getString("circle_name");
        this.head_image = jsonObject.getString("head_image");
        this.background_image = jsonObject.getString("background_image");
        this.owner_account_id = jsonObject.getString("owner_account_id");
        this.owner_mini_name = jsonObject.getString("owner_mini_name");
        this.owner_head_image = jsonObject.getString("owner_head_image");
        // The two counters and the follow flag are read with getInt, the strings above with
        // getString.
        this.activity_number = jsonObject.getInt("activity_number");
        this.follow_number = jsonObject.getInt("follow_number");
        this.is_follow = jsonObject.getInt("is_follow");

        JSONArray activity_Array = jsonObject.getJSONArray("activity_list");
        // Unlike ClubMessage, any non-null array, even an empty one, replaces the list, so []
        // yields an empty list; only a null from getJSONArray keeps the previous value, which is
        // null on a new object.
        if (activity_Array != null) {
            activity_list = new ArrayList<Club_Activity_Bean>();

            for (int index = 0; index < activity_Array.size(); index++) {
                Club_Activity_Bean d = new Club_Activity_Bean();
                JSONObject json1 = activity_Array.getJSONObject(index);
                // Each element is turned back into JSON text and parsed again by the element bean;
                // for example an element {"activity_id":"a1"} becomes a Club_Activity_Bean whose
                // activity_id is a1.
                d.jsonToBean(json1.toString());
                activity_list.add(d);
            }

        }
        // Same rule as activity_list; elements become Club_Circle_Member_Bean, which keeps only
        // head_image and account_id.
        JSONArray member_Array = jsonObject.getJSONArray("member_list");
        if (member_Array != null) {
            member_list = new ArrayList<Club_Circle_Member_Bean>();

            for (int index = 0; index < member_Array.size(); index++) {
                Club_Circle_Member_Bean d = new Club_Circle_Member_Bean();
                JSONObject json1 = member_Array.getJSONObject(index);
                d.jsonToBean(json1.toString());
                member_list.add(d);
            }
        }
    }

}
