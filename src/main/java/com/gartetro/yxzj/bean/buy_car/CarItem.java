/*
 * Models a car model as shown in a list: IDs, type and class codes with names, name, market and
 * purchase price, and one image with its URL and pixel size. jsonToBean parses the JSON string and
 * copies eleven keys into the fields. market_price alone is guarded by a has check, so it may end
 * up null while the other keys are read unconditionally.
 */
package com.gartetro.yxzj.bean.buy_car;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

/**
 * 描　　述：车辆款型对象
 */
public class CarItem extends AbstractBean {

    private String car_id; // 车辆ID
    private String car_type; // 车型类型
    private String car_type_name; // 车辆类型名称
    private String car_name; // 车型名称
    private Double market_price; // 参考市场价
    private Double car_price; // 购车价
    private String image_url; // 车辆图片地址
    /**
     * Width and height come from getInt, are boxed, and are not validated here.
     */
    private Integer image_width; // 车辆图片宽度
    private Integer image_height; //车辆图片高度
    private String car_class; //车辆等级
    private String car_class_name; //车辆等级名称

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

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public Integer getImage_width() {
        return image_width;
    }

    public void setImage_width(Integer image_width) {
        this.image_width = image_width;
    }

    public Integer getImage_height() {
        return image_height;
    }

    public void setImage_height(Integer image_height) {
        this.image_height = image_height;
    }

    @Override
    public void jsonToBean(String json) {
        this.jsonObject = JSONObject.fromObject(json);
        this.car_id = this.jsonObject.getString("car_id");
        this.car_type = this.jsonObject.getString("car_type");
        this.car_type_name = this.jsonObject.getString("car_type_name");
        this.car_name = this.jsonObject.getString("car_name");
        // An absent market_price key gives null instead of a getDouble call, so callers must
        // handle a null market price and may have only car_price to show.
        this.market_price = this.jsonObject.has("market_price") ? this.jsonObject.getDouble("market_price") : null;
        // car_price has no such guard and is read directly.
        this.car_price = this.jsonObject.getDouble("car_price");
        this.image_url = this.jsonObject.getString("image_url");
        // Image dimensions are read with getInt and autoboxed into the Integer fields.
        this.image_width = this.jsonObject.getInt("image_width");
        this.image_height = this.jsonObject.getInt("image_height");
        this.car_class = this.jsonObject.getString("car_class");
        this.car_class_name = this.jsonObject.getString("car_class_name");
    }
}
