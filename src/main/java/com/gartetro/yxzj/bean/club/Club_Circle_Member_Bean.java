/*
 * Holds just a member's account id and head image, the element type of
 * Club_Circle_Detail_Bean.member_list; jsonToBean parses the element text again and copies those
 * two string keys, without calling super.jsonToBean.
 */
package com.gartetro.yxzj.bean.club;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

public class Club_Circle_Member_Bean extends AbstractBean {
    private static final long serialVersionUID = 1L;
    private String account_id;
    private String head_image;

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

    @Override
    public void jsonToBean(String json) {

        jsonObject = JSONObject.fromObject(json);
        this.head_image = jsonObject.getString("head_image");
        this.account_id = jsonObject.getString("account_id");
    }
}
