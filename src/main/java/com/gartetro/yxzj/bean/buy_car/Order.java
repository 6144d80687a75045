/*
 * Holds an order's ID and the amount to pay; jsonToBean parses a JSON string and copies the
 * order_id and order_need_pay keys, using the same keys and types as Buy_Car_Order.
 */
package com.gartetro.yxzj.bean.buy_car;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

/**
 * 描　　述：订单对象
 */
public class Order extends AbstractBean {
    private static final long serialVersionUID = 1L;

    private String order_id; // 订单ID
    private Double order_need_pay; // 订单支付金额


    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public Double getOrder_need_pay() {
        return order_need_pay;
    }

    public void setOrder_need_pay(Double order_need_pay) {
        this.order_need_pay = order_need_pay;
    }

    @Override
    public void jsonToBean(String json) {
        // The parsed object is kept in the inherited jsonObject field, and both fields are read
        // from it.
        this.jsonObject = JSONObject.fromObject(json);
        this.order_id = this.jsonObject.getString("order_id");
        this.order_need_pay = this.jsonObject.getDouble("order_need_pay");
    }
}
