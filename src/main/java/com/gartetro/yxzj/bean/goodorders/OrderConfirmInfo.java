/*
 * Carries what comes back after an order is submitted: the order number, the price to pay, the
 * coins granted and the amount the coins took off. jsonToBean first calls the superclass with the
 * text, then parses the same text again into a local object and copies four keys into fields.
 * beanToJson calls the superclass and returns the text of the inherited jsonObject field.
 */
package com.gartetro.yxzj.bean.goodorders;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

/**
 * @ClassName: OrderConfirmInfo
 * @Description:提交订单后返回的数据
 */
public class OrderConfirmInfo extends AbstractBean {
    /**
     * Fixed serialization version; changing it makes instances serialized with the old value fail
     * to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String order_id;//订单编号
    private Double order_pay_price;//订单支付价格
    private Double order_coin_price;//赠送的金币数
    private Double minus_price;//金币抵了多少钱
    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public Double getOrder_pay_price() {
        return order_pay_price;
    }

    public void setOrder_pay_price(Double order_pay_price) {
        this.order_pay_price = order_pay_price;
    }

    public Double getOrder_coin_price() {
        return order_coin_price;
    }

    public void setOrder_coin_price(Double order_coin_price) {
        this.order_coin_price = order_coin_price;
    }

    public Double getMinus_price() {
        return minus_price;
    }

    public void setMinus_price(Double minus_price) {
        this.minus_price = minus_price;
    }

    @Override
    public void jsonToBean(String json) {
        super.jsonToBean(json);
        // This local jsonObject hides the inherited field, so the four values below come from this
        // parse and not from anything super.jsonToBean stored.
        JSONObject jsonObject= JSONObject.fromObject(json);
        this.order_id=jsonObject.getString("order_id");
        this.order_pay_price=jsonObject.getDouble("order_pay_price");
        this.order_coin_price=jsonObject.getDouble("order_coin_price");
        this.minus_price=jsonObject.getDouble("minus_price");
    }

    @Override
    public String beanToJson() {
        // The result is the inherited jsonObject as it stands after super.beanToJson(); values set
        // through the setters are not written into it by this method.
        super.beanToJson();
        return jsonObject.toString();
    }

}
