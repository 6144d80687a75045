/*
 * Holds an order's price breakdown: shipping fee, the amount coins took off, and the price to pay.
 * OrderGenerator builds it from its "order_price_details" object, and jsonToBean reads the three
 * values as doubles.
 */
package com.gartetro.yxzj.bean.goodorders;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

/**
 * @ClassName: Order_price_details
 */
public class Order_price_details extends AbstractBean {
    private static final long serialVersionUID = 1L;

    private Double shipping_price;//快递费
    private Double minus_price;//金币抵消的钱
    private Double order_pay_price;//支付价格

    public Double getShipping_price() {
        return shipping_price;
    }

    public void setShipping_price(Double shipping_price) {
        this.shipping_price = shipping_price;
    }

    public Double getMinus_price() {
        return minus_price;
    }

    public void setMinus_price(Double minus_price) {
        this.minus_price = minus_price;
    }

    public Double getOrder_pay_price() {
        return order_pay_price;
    }

    public void setOrder_pay_price(Double order_pay_price) {
        this.order_pay_price = order_pay_price;
    }

    @Override
    public void jsonToBean(String json) {
        // super.jsonToBean is not called; the parse is kept in the inherited jsonObject field
        // before the three doubles are read from it.
        this.jsonObject = JSONObject.fromObject(json);
        this.shipping_price=jsonObject.getDouble("shipping_price");
        this.minus_price=jsonObject.getDouble("minus_price");
        this.order_pay_price=jsonObject.getDouble("order_pay_price");
    }

}
