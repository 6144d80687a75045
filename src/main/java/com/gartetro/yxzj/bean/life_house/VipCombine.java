/*
 * Holds one vip_combine record: its id, name, price and description, all as strings. jsonToBean
 * runs the base parse, then parses the text into the inherited jsonObject and reads the four
 * values by key, and toString prints them in declaration order.
 */
package com.gartetro.yxzj.bean.life_house;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

public class VipCombine extends AbstractBean {

    private String vip_combine_id;
    private String vip_combine_name;
    /**
     * The price stays the string returned by getString, so comparing or summing prices needs a
     * conversion first.
     */
    private String vip_combine_price;
    private String vip_combine_desc;

    @Override
    public void jsonToBean(String json) {
        // As in OrderDesc, the base jsonToBean runs before jsonObject is reassigned on the next
        // line. The field therefore ends up holding this method's own parse, and all four keys are
        // read regardless of what the base did.
        super.jsonToBean(json);
        jsonObject = JSONObject.fromObject(json);
        vip_combine_id = jsonObject.getString("vip_combine_id");
        vip_combine_name = jsonObject.getString("vip_combine_name");
        vip_combine_price = jsonObject.getString("vip_combine_price");
        vip_combine_desc = jsonObject.getString("vip_combine_desc");
    }

    @Override
    public String toString() {
        return "VipCombine{" +
                "vip_combine_id='" + vip_combine_id + '\'' +
                ", vip_combine_name='" + vip_combine_name + '\'' +
                ", vip_combine_price='" + vip_combine_price + '\'' +
                ", vip_combine_desc='" + vip_combine_desc + '\'' +
                '}';
    }

    public String getVip_combine_id() {
        return vip_combine_id;
    }

    public void setVip_combine_id(String vip_combine_id) {
        this.vip_combine_id = vip_combine_id;
    }

    public String getVip_combine_name() {
        return vip_combine_name;
    }

    public void setVip_combine_name(String vip_combine_name) {
        this.vip_combine_name = vip_combine_name;
    }

    public String getVip_combine_price() {
        return vip_combine_price;
    }

    public void setVip_combine_price(String vip_combine_price) {
        this.vip_combine_price = vip_combine_price;
    }

    public String getVip_combine_desc() {
        return vip_combine_desc;
    }

    public void setVip_combine_desc(String vip_combine_desc) {
        this.vip_combine_desc = vip_combine_desc;
    }
}
