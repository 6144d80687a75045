/*
 * Holds one insurance quote line: a phone number, a chosen vehicle model, a price and an insurer
 * name. The only constructor takes all four values, so an instance can't be created empty;
 * jsonToBean then overwrites all four from a JSON string.
 */
package com.gartetro.yxzj.bean.insurance;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

/**
 * 保单
 */

public class QuoteInfo extends AbstractBean{
    private String mobile_telephone;//手机
    private String mini_name;//车型选择
    /**
     * A primitive double, so it can never be null; it is read from JSON with getDouble.
     */
    private double order_youxin_price;//优先价格
    private String company_name;//车险公司名称

    public QuoteInfo(String mobile_telephone, String mini_name, double order_youxin_price, String company_name) {
        this.mobile_telephone = mobile_telephone;
        this.mini_name = mini_name;
        this.order_youxin_price = order_youxin_price;
        this.company_name = company_name;
    }
    @Override
    public void jsonToBean(String json) {
        // No super.jsonToBean call here; the parse goes straight into the inherited jsonObject.
        jsonObject=JSONObject.fromObject(json);
        mobile_telephone=jsonObject.getString("mobile_telephone");
        mini_name=jsonObject.getString("mini_name");
        order_youxin_price=jsonObject.getDouble("order_youxin_price");
        company_name=jsonObject.getString("company_name");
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

    public double getOrder_youxin_price() {
        return order_youxin_price;
    }

    public void setOrder_youxin_price(double order_youxin_price) {
        this.order_youxin_price = order_youxin_price;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }
}
