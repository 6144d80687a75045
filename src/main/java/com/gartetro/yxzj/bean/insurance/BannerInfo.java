/*
 * Holds two banner strings, a time and a discount, set through the two-argument constructor or the
 * setters. jsonToBean only stores the parsed JSON in the inherited jsonObject field; it does not
 * fill bannerTime or bannerDiscount, so they keep the values given by the constructor or setters.
 */
package com.gartetro.yxzj.bean.insurance;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

/**
 * 头部信息
 */
public class BannerInfo  extends AbstractBean{

    public BannerInfo() {
    }
    public BannerInfo(String bannerTime, String bannerDiscount) {
        this.bannerTime = bannerTime;
        this.bannerDiscount = bannerDiscount;
    }
    private  String  bannerTime;
    private  String  bannerDiscount;



    public String getBannerTime() {
        return bannerTime;
    }

    public void setBannerTime(String bannerTime) {
        this.bannerTime = bannerTime;
    }

    public String getBannerDiscount() {
        return bannerDiscount;
    }

    public void setBannerDiscount(String bannerDiscount) {
        this.bannerDiscount = bannerDiscount;
    }

    @Override
    public void jsonToBean(String json) {
        jsonObject = JSONObject.fromObject(json);
    }
}
