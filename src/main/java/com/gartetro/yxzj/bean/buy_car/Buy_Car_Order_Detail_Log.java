/*
 * Models one step in an order's history: log ID, order status and log status each with a
 * description, the amount due and the amount already paid at that step, the log time and a
 * description. Instances are built by Buy_Car_Order_Detail, which passes the text of each element
 * of its order_details_list array to jsonToBean. That method parses the string and copies nine
 * keys into the matching fields.
 */
package com.gartetro.yxzj.bean.buy_car;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

/**
 * 描　　述：订单详细信息
 */
public class Buy_Car_Order_Detail_Log extends AbstractBean {
    private static final long serialVersionUID = 1L;
    private String order_log_id; // 日志ID
    private String order_status; // 订单状态
    private String order_status_desc; // 订单状态描述
    private String order_log_status; // 日志状态
    private String order_log_status_desc; // 日志状态描述
    /**
     * Held as a String, whereas the already-paid amount beside it is a Double; callers needing
     * arithmetic on it must convert it themselves.
     */
    private String order_log_need_pay; // 当前节点需要支付的金额
    private Double order_log_already_pay; // 当前节点已经支付的金额
    private String order_log_time; // 日志记录时间
    private String order_log_desc; // 订单详情描述

    public String getOrder_log_id() {
        return order_log_id;
    }

    public void setOrder_log_id(String order_log_id) {
        this.order_log_id = order_log_id;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getOrder_status_desc() {
        return order_status_desc;
    }

    public void setOrder_status_desc(String order_status_desc) {
        this.order_status_desc = order_status_desc;
    }

    public String getOrder_log_status() {
        return order_log_status;
    }

    public void setOrder_log_status(String order_log_status) {
        this.order_log_status = order_log_status;
    }

    public String getOrder_log_status_desc() {
        return order_log_status_desc;
    }

    public void setOrder_log_status_desc(String order_log_status_desc) {
        this.order_log_status_desc = order_log_status_desc;
    }

    public String getOrder_log_need_pay() {
        return order_log_need_pay;
    }

    public void setOrder_log_need_pay(String order_log_need_pay) {
        this.order_log_need_pay = order_log_need_pay;
    }

    public Double getOrder_log_already_pay() {
        return order_log_already_pay;
    }

    public void setOrder_log_already_pay(Double order_log_already_pay) {
        this.order_log_already_pay = order_log_already_pay;
    }

    public String getOrder_log_time() {
        return order_log_time;
    }

    public void setOrder_log_time(String order_log_time) {
        this.order_log_time = order_log_time;
    }

    public String getOrder_log_desc() {
        return order_log_desc;
    }

    public void setOrder_log_desc(String order_log_desc) {
        this.order_log_desc = order_log_desc;
    }

    @Override
    public void jsonToBean(String json) {
        // The parsed object is stored in the inherited jsonObject before any field is read from
        // it.
        this.jsonObject = JSONObject.fromObject(json);
        this.order_log_id = this.jsonObject.getString("order_log_id");
        this.order_status = this.jsonObject.getString("order_status");
        this.order_status_desc = this.jsonObject.getString("order_status_desc");
        this.order_log_status = this.jsonObject.getString("order_log_status");
        this.order_log_status_desc = this.jsonObject.getString("order_log_status_desc");
        // Read with getString rather than getDouble to match the String type of the field;
        // changing either one requires changing the other.
        this.order_log_need_pay = this.jsonObject.getString("order_log_need_pay");
        // The already-paid amount goes through getDouble and is boxed into the Double field.
        this.order_log_already_pay = this.jsonObject.getDouble("order_log_already_pay");
        this.order_log_time = this.jsonObject.getString("order_log_time");
        this.order_log_desc = this.jsonObject.getString("order_log_desc");
    }
}
