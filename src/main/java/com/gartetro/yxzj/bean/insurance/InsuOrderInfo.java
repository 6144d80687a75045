/*
 * Holds the basic data of an existing order and fills it from a JSON object string or from a
 * fourteen-argument constructor. The data covers ids, the company, the status, car area and
 * number, the package name and four price amounts. Every field is public with no getters or
 * setters, so callers read and write them directly, and toString prints all of them.
 */
package com.gartetro.yxzj.bean.insurance;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

/**
 * 订单基本信息
 */

public class InsuOrderInfo extends AbstractBean {

    /**
     * 订单信息的id
     */
    public String order_id;
    /**
     * 保险公司id
     */
    public String company_id;
    /**
     * 保险公司的名称
     */
    public String company_name;
    /**
     * 保险公司图标链接
     */
    public String company_icon;
    /**
     * 订单的编号
     */
    public String order_code;
    /**
     * 订单状态类型代码
     */
    public String order_status;
    /**
     * 订单状态名称
     */
    public String order_status_name;
    /**
     * 车牌号所属地址
     */
    public String car_area;
    /**
     * 车牌号
     */
    public String car_number;
    /**
     * 套餐的名称
     */
    public String order_package_name;
    /**
     * 商业险的总额
     */
    public String order_syx_price;
    /**
     * 交强险的总额
     */
    public String order_jqx_price;
    /**
     * 车船税的总额
     */
    public String order_cjs_price;
    /**
     * Like the three price fields above, order_pay_price is a string, so any sum or comparison of
     * amounts needs parsing by the caller. Nothing here relates it to the other three amounts.
     */
    public String order_pay_price;

    public InsuOrderInfo() {
    }

    /**
     * Assigns all fourteen fields in declaration order without parsing. Every parameter is a
     * String, so two swapped arguments still compile, and callers must match the order exactly.
     */
    public InsuOrderInfo(String order_id, String company_id, String company_name, String company_icon, String order_code, String order_status, String order_status_name, String car_area, String car_number, String order_package_name, String order_syx_price, String order_jqx_price, String order_cjs_price, String order_pay_price) {
        this.order_id = order_id;
        this.company_id = company_id;
        this.company_name = company_name;
        this.company_icon = company_icon;
        this.order_code = order_code;
        this.order_status = order_status;
        this.order_status_name = order_status_name;
        this.car_area = car_area;
        this.car_number = car_number;
        this.order_package_name = order_package_name;
        this.order_syx_price = order_syx_price;
        this.order_jqx_price = order_jqx_price;
        this.order_cjs_price = order_cjs_price;
        this.order_pay_price = order_pay_price;
    }

    @Override
    public void jsonToBean(String jsonStr) {
        // The superclass parse runs first; the input is then parsed again, and every field is
        // overwritten from the key of the same name.
        super.jsonToBean(jsonStr);
        jsonObject = JSONObject.fromObject(jsonStr);

        order_id = jsonObject.getString("order_id");
        company_id = jsonObject.getString("company_id");
        company_name = jsonObject.getString("company_name");
        company_icon = jsonObject.getString("company_icon");
        order_code = jsonObject.getString("order_code");
        order_status = jsonObject.getString("order_status");
        order_status_name = jsonObject.getString("order_status_name");
        car_area = jsonObject.getString("car_area");
        car_number = jsonObject.getString("car_number");
        order_package_name = jsonObject.getString("order_package_name");
        // The prices are read as strings, so no rounding or number check takes place here.
        order_syx_price = jsonObject.getString("order_syx_price");
        order_jqx_price = jsonObject.getString("order_jqx_price");
        order_cjs_price = jsonObject.getString("order_cjs_price");
        order_pay_price = jsonObject.getString("order_pay_price");
    }

    @Override
    public String toString() {
        // Every field is quoted, prices included, because all fourteen are strings.
        return "InsuOrderInfo{" +
                "order_id='" + order_id + '\'' +
                ", company_id='" + company_id + '\'' +
                ", company_name='" + company_name + '\'' +
                ", company_icon='" + company_icon + '\'' +
                ", order_code='" + order_code + '\'' +
                ", order_status='" + order_status + '\'' +
                ", order_status_name='" + order_status_name + '\'' +
                ", car_area='" + car_area + '\'' +
                ", car_number='" + car_number + '\'' +
                ", order_package_name='" + order_package_name + '\'' +
                ", order_syx_price='" + order_syx_price + '\'' +
                ", order_jqx_price='" + order_jqx_price + '\'' +
                ", order_cjs_price='" + order_cjs_price + '\'' +
                ", order_pay_price='" + order_pay_price + '\'' +
                '}';
    }
}
