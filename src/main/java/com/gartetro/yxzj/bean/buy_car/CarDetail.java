/*
 * Models the full description of one car model: IDs, type and class codes with names,
 * descriptions, a purchase flag, market and purchase price, factory and registration dates,
 * appearance, interior, a refit flag, an image list and the supplier. jsonToBean parses the JSON
 * once and copies the scalar keys into fields. It then builds one CarImage per element of
 * car_image_list and finally a Provider from the provider_details object. Each nested bean
 * receives its element as text and parses it itself, so parent and children each hold their own
 * parsed JSON.
 */
package com.gartetro.yxzj.bean.buy_car;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描　　述：车辆款型详细信息
 */
public class CarDetail extends AbstractBean {
    private String car_id; // 车辆ID
    private String car_type; // 车型类型
    private String car_type_name; // 车型类型名称
    private String car_name; // 车型名称
    private String car_desc; // 车型描述
    /**
     * Read with getInt and boxed into Integer; no value is checked or mapped here.
     */
    private Integer is_support_buy; // 是否支持购买
    private Double market_price; // 参考市场价
    private Double car_price; // 购车价
    private List<CarImage> car_image_list; // 车辆图片数组
    private String factory_time; // 出厂日期
    private String shop_time; // 上牌日期
    private String appearance_desc; // 外观
    private String interior_desc; // 内饰
    /**
     * Kept as the raw string from the is_refit key, not converted to a boolean.
     */
    private String is_refit; // 是否改装
    private String car_class; //车辆等级
    private String car_class_name; //车辆等级名称

    /**
     * Filled only from the provider_details key in jsonToBean or through setProvider.
     */
    private Provider provider; // 车辆供应商对象

    public Provider getProvider() {
        return provider;
    }

    public void setProvider(Provider provider) {
        this.provider = provider;
    }

    public String getFactory_time() {
        return factory_time;
    }

    public void setFactory_time(String factory_time) {
        this.factory_time = factory_time;
    }

    public String getShop_time() {
        return shop_time;
    }

    public void setShop_time(String shop_time) {
        this.shop_time = shop_time;
    }

    public String getAppearance_desc() {
        return appearance_desc;
    }

    public void setAppearance_desc(String appearance_desc) {
        this.appearance_desc = appearance_desc;
    }

    public String getInterior_desc() {
        return interior_desc;
    }

    public void setInterior_desc(String interior_desc) {
        this.interior_desc = interior_desc;
    }

    public String getIs_refit() {
        return is_refit;
    }

    public void setIs_refit(String is_refit) {
        this.is_refit = is_refit;
    }

    public String getCar_class() {
        return car_class;
    }

    public void setCar_class(String car_class) {
        this.car_class = car_class;
    }

    public String getCar_class_name() {
        return car_class_name;
    }

    public void setCar_class_name(String car_class_name) {
        this.car_class_name = car_class_name;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getCar_type() {
        return car_type;
    }

    public void setCar_type(String car_type) {
        this.car_type = car_type;
    }

    public String getCar_type_name() {
        return car_type_name;
    }

    public void setCar_type_name(String car_type_name) {
        this.car_type_name = car_type_name;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public String getCar_desc() {
        return car_desc;
    }

    public void setCar_desc(String car_desc) {
        this.car_desc = car_desc;
    }

    public Double getMarket_price() {
        return market_price;
    }

    public void setMarket_price(Double market_price) {
        this.market_price = market_price;
    }

    public Double getCar_price() {
        return car_price;
    }

    public void setCar_price(Double car_price) {
        this.car_price = car_price;
    }

    public Integer getIs_support_buy() {
        return is_support_buy;
    }

    public void setIs_support_buy(Integer is_support_buy) {
        this.is_support_buy = is_support_buy;
    }

    public List<CarImage> getCar_image_list() {
        return car_image_list;
    }

    public void setCar_image_list(List<CarImage> car_image_list) {
        this.car_image_list = car_image_list;
    }

    @Override
    public void jsonToBean(String json) {
        this.jsonObject = JSONObject.fromObject(json);
        this.car_id = this.jsonObject.getString("car_id");
        this.car_type = this.jsonObject.getString("car_type");
        this.car_type_name = this.jsonObject.getString("car_type_name");
        this.car_name = this.jsonObject.getString("car_name");
        this.car_desc = this.jsonObject.getString("car_desc");
        // getInt gives a primitive that is autoboxed into the Integer field.
        this.is_support_buy = this.jsonObject.getInt("is_support_buy");
        // Purchase price and market price are independent keys; nothing here compares them.
        this.car_price = this.jsonObject.getDouble("car_price");
        this.market_price = this.jsonObject.getDouble("market_price");
        this.factory_time = this.jsonObject.getString("factory_time");
        this.shop_time = this.jsonObject.getString("shop_time");
        this.appearance_desc = this.jsonObject.getString("appearance_desc");
        this.interior_desc = this.jsonObject.getString("interior_desc");
        this.is_refit = this.jsonObject.getString("is_refit");
        this.car_class = this.jsonObject.getString("car_class");
        this.car_class_name = this.jsonObject.getString("car_class_name");

        JSONArray car_image_Array = this.jsonObject.getJSONArray("car_image_list");
        // A null array leaves car_image_list as it was, which is null on a new object; an empty
        // array gives an empty list.
        if (car_image_Array != null) {
            // A new list replaces any earlier one on each parse, so images from a previous call
            // are dropped.
            this.car_image_list = new ArrayList<CarImage>();
            for (int index = 0; index < car_image_Array.size(); index++) {
                CarImage d = new CarImage();
                JSONObject json1 = car_image_Array.getJSONObject(index);
                // Each image element is turned back into text and parsed by CarImage in index
                // order; four elements give four images, the first at index 0.
                d.jsonToBean(json1.toString());
                car_image_list.add(d);
            }
        }

        //车辆供应商对象
        JSONObject object = this.jsonObject.getJSONObject("provider_details");
        // The supplier comes from the provider_details key, not from a key named provider; when
        // getJSONObject gives null, provider keeps its previous value.
        if (object != null) {
            this.provider = new Provider();
            // A fresh Provider parses its own copy of the nested object's text.
            this.provider.jsonToBean(object.toString());
        }
    }
}
