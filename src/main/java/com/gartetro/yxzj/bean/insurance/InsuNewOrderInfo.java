/*
 * Carries the data for a new order: a mobile number, mini_name, a price and a company name. It is
 * filled either by the four-argument constructor or by jsonToBean from a JSON object string, and
 * toString prints all four fields.
 */
package com.gartetro.yxzj.bean.insurance;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

/**
 *
 * 创建订单，查询保单   mini_name  company_name
 *
 */

public class InsuNewOrderInfo extends AbstractBean {
    private String mobile_telephone;
    private String mini_name;
    /**
     * order_youxin_price is the only numeric field and is read with getDouble; the other three are
     * strings.
     */
    private Double order_youxin_price;
    private String company_name;

    public InsuNewOrderInfo() {
    }

    /**
     * Sets all four fields directly, without parsing and without touching the inherited
     * jsonObject.
     */
    public InsuNewOrderInfo(String mobile_telephone, String mini_name, Double order_youxin_price, String company_name) {
        this.mobile_telephone = mobile_telephone;
        this.mini_name = mini_name;
        this.order_youxin_price = order_youxin_price;
        this.company_name = company_name;
    }

    public String getMobile_telephone() {
        return mobile_telephone;
    }

    public void setMobile_telephone(String mobile_telephone) {
        this.mobile_telephone = mobile_telephone;
    }

    public String getMini_name() {
        return mini_name;
    }

    public void setMini_name(String mini_name) {
        this.mini_name = mini_name;
    }

    public Double getOrder_youxin_price() {
        return order_youxin_price;
    }

    public void setOrder_youxin_price(Double order_youxin_price) {
        this.order_youxin_price = order_youxin_price;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    @Override
    public void jsonToBean(String jsonStr) {
        super.jsonToBean(jsonStr);
        jsonObject = jsonObject;
        // Parses the string again after the superclass call. This new object replaces the
        // inherited jsonObject and is the source for all four fields read below.
        jsonObject = JSONObject.fromObject(jsonStr);

        mobile_telephone = jsonObject.getString("mobile_telephone");
        mini_name = jsonObject.getString("mini_name");
        order_youxin_price = jsonObject.getDouble("order_youxin_price");
        company_name = jsonObject.getString("company_name");
    }

    @Override
    public String toString() {
        // The price is printed without quotes because it is a number, while the other three fields
        // are quoted.
        return "InsuNewOrderInfo{" +
                "mobile_telephone='" + mobile_telephone + '\'' +
                ", mini_name='" + mini_name + '\'' +
                ", order_youxin_price=" + order_youxin_price +
                ", company_name='" + company_name + '\'' +
                '}';
    }
}
