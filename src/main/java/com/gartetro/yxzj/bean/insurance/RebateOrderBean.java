/*
 * Holds one month's rebate record for a policy: the month, violation and loss counts, the expected
 * rebate amount, and a status code with its display name. jsonToBean fills seven fields from a
 * JSON string. The isFellow flag isn't read from the JSON and changes only through setIsFellow.
 */
package com.gartetro.yxzj.bean.insurance;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

/**
 * 返利订单项
 */

public class RebateOrderBean extends AbstractBean {
    private String order_id;//保单编号
    private String rebate_month;//返利月份
    /**
     * Both monthly counts are kept as Strings, unlike the Integer counts in RebateBaseInfoBean, so
     * they must be converted before numeric comparison.
     */
    private String month_violation_count;//月违规次数
    private String month_loss_occurred_count;//月出险次数
    private Double month_expect_rebate_money;//月可返利积分
    /**
     * The status code and its display name arrive as separate keys; the bean never maps one to the
     * other.
     */
    private String rebate_status;//返利状态
    private String rebate_status_name;//返利状态名称
    /**
     * Starts false and keeps its value across jsonToBean calls, because parsing never touches it.
     */
    private boolean isFellow=false;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getRebate_month() {
        return rebate_month;
    }

    public void setRebate_month(String rebate_month) {
        this.rebate_month = rebate_month;
    }

    public String getMonth_violation_count() {
        return month_violation_count;
    }

    public void setMonth_violation_count(String month_violation_count) {
        this.month_violation_count = month_violation_count;
    }

    public String getMonth_loss_occurred_count() {
        return month_loss_occurred_count;
    }

    public void setMonth_loss_occurred_count(String month_loss_occurred_count) {
        this.month_loss_occurred_count = month_loss_occurred_count;
    }

    public Double getMonth_expect_rebate_money() {
        return month_expect_rebate_money;
    }

    public void setMonth_expect_rebate_money(Double month_expect_rebate_money) {
        this.month_expect_rebate_money = month_expect_rebate_money;
    }

    public String getRebate_status() {
        return rebate_status;
    }

    public void setRebate_status(String rebate_status) {
        this.rebate_status = rebate_status;
    }

    public String getRebate_status_name() {
        return rebate_status_name;
    }

    public void setRebate_status_name(String rebate_status_name) {
        this.rebate_status_name = rebate_status_name;
    }

    public boolean isFellow() {
        return isFellow;
    }

    public void setIsFellow(boolean isFellow) {
        this.isFellow = isFellow;
    }

    @Override
    public void jsonToBean(String json) {
        // Each call overwrites the seven JSON-backed fields and leaves isFellow as it was.
        jsonObject = JSONObject.fromObject(json);
        order_id = jsonObject.getString("order_id");
        rebate_month = jsonObject.getString("rebate_month");
        month_violation_count = jsonObject.getString("month_violation_count");
        month_loss_occurred_count = jsonObject.getString("month_loss_occurred_count");
        month_expect_rebate_money = jsonObject.getDouble("month_expect_rebate_money");
        rebate_status = jsonObject.getString("rebate_status");
        rebate_status_name = jsonObject.getString("rebate_status_name");
    }
}
