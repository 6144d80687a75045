/*
 * Models one order in detail: identifiers, car name and image, order time, paid and total price,
 * type and status codes with their display names, and a list of detail-log entries. jsonToBean
 * parses the JSON string once and copies each scalar key into its field. It then walks the
 * order_details_list array and builds one Buy_Car_Order_Detail_Log per element by handing that
 * element's text to the child's own jsonToBean. The setters and the parse write the same fields,
 * so whichever runs last wins.
 */
package com.gartetro.yxzj.bean.buy_car;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描　　述：订单详细信息
 */
public class Buy_Car_Order_Detail extends AbstractBean {
    private static final long serialVersionUID = 1L;

    private String order_id; // 订单ID
    private String order_code; // 订单号
    private String car_id; // 车辆ID
    private String car_name; // 车型名称
    private String car_image_url; // 车型主图

    private String order_time; // 下单时间

    private Double pay_price; // 支付价格
    private Double order_price; // 订单总价

    //订单类型
    private String order_type;
    /**
     * Display text for order_type; jsonToBean fills both from separate keys and never derives one
     * from the other.
     */
    private String order_type_name;

    /**
     * Status code paired with order_status_name below, each read from its own key with no mapping
     * between them.
     */
    private String order_status;
    private String order_status_name;

    //订车款描述
    private List<Buy_Car_Order_Detail_Log> order_details_list;

    public List<Buy_Car_Order_Detail_Log> getOrder_details_list() {
        return order_details_list;
    }

    public void setOrder_details_list(List<Buy_Car_Order_Detail_Log> order_details_list) {
        this.order_details_list = order_details_list;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }

    public String getCar_image_url() {
        return car_image_url;
    }

    public void setCar_image_url(String car_image_url) {
        this.car_image_url = car_image_url;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public Double getPay_price() {
        return pay_price;
    }

    public void setPay_price(Double pay_price) {
        this.pay_price = pay_price;
    }

    public Double getOrder_price() {
        return order_price;
    }

    public void setOrder_price(Double order_price) {
        this.order_price = order_price;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getOrder_type_name() {
        return order_type_name;
    }

    public void setOrder_type_name(String order_type_name) {
        this.order_type_name = order_type_name;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getOrder_status_name() {
        return order_status_name;
    }

    public void setOrder_status_name(String order_status_name) {
        this.order_status_name = order_status_name;
    }




    @Override
    public void jsonToBean(String json) {
        // Parsing happens once here; every later getString and getDouble reads from this stored
        // object rather than from the raw string.
        this.jsonObject = JSONObject.fromObject(json);
        this.order_id = this.jsonObject.getString("order_id");
        this.order_code = this.jsonObject.getString("order_code");
        this.car_id = this.jsonObject.getString("car_id");
        this.car_name = this.jsonObject.getString("car_name");
        this.car_image_url = this.jsonObject.getString("car_image_url");

        this.order_time = this.jsonObject.getString("order_time");

        // Both prices come through getDouble and are boxed into Double fields; they are separate
        // keys, so nothing here checks one against the other.
        this.pay_price = this.jsonObject.getDouble("pay_price");
        this.order_price = this.jsonObject.getDouble("order_price");

        this.order_type = this.jsonObject.getString("order_type");
        this.order_type_name = this.jsonObject.getString("order_type_name");

        this.order_status = this.jsonObject.getString("order_status");
        this.order_status_name = this.jsonObject.getString("order_status_name");


        //订车款描述，订单详情
        JSONArray order_detail_Array = this.jsonObject.getJSONArray("order_details_list");
        // When getJSONArray gives null the list field is left untouched, so it stays null on a
        // fresh object; an empty array instead yields an empty, non-null list.
        if (order_detail_Array != null) {
            // A new list replaces any earlier one, so calling jsonToBean again does not append to
            // the old entries.
            this.order_details_list = new ArrayList<Buy_Car_Order_Detail_Log>();
            for (int index = 0; index < order_detail_Array.size(); index++) {
                Buy_Car_Order_Detail_Log d = new Buy_Car_Order_Detail_Log();
                JSONObject json1 = order_detail_Array.getJSONObject(index);
                // Each element is turned back into text and re-parsed by the child, so the child
                // holds its own jsonObject; for an array of two objects the list ends with two
                // logs in array order.
                d.jsonToBean(json1.toString());
                order_details_list.add(d);
            }
        }

    }



}
