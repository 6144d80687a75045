/*
 * Holds a rebate account's totals in three groups: points, exemption counts and violation counts,
 * each with an overall, a used and a remaining value. jsonToBean fills all ten fields from one
 * JSON string, and the class stores each value as given. It never derives a remaining figure from
 * the overall and used ones, so any agreement between them comes from the JSON, not from this
 * class. The fields are boxed, so they are null until parsing or a setter assigns them.
 */
package com.gartetro.yxzj.bean.insurance;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

/**
 * 返利基本信息
 */

public class RebateBaseInfoBean extends AbstractBean {
    private Double sum_point;//总计返利积分
    private Double used_point;//我的积分
    private Double last_point;//可用积分
    private Double last_deduction_point;//免返扣除积分

    /**
     * Counts are held as Integer; the int values read by getInt are boxed on assignment.
     */
    private Integer sum_deduction_count;//允许免返次数
    private Integer used_deduction_count;//已使用免返次数
    private Integer last_deduction_count;//剩余免返次数

    private Integer sum_violation_count;//累计不合格次数
    private Integer used_violation_count;//已扣除不合格次数
    private Integer last_violation_count;//剩余不合格次数

    public Double getSum_point() {
        return sum_point;
    }

    public void setSum_point(Double sum_point) {
        this.sum_point = sum_point;
    }

    public Double getUsed_point() {
        return used_point;
    }

    public void setUsed_point(Double used_point) {
        this.used_point = used_point;
    }

    public Double getLast_point() {
        return last_point;
    }

    public void setLast_point(Double last_point) {
        this.last_point = last_point;
    }

    public Double getLast_deduction_point() {
        return last_deduction_point;
    }

    public void setLast_deduction_point(Double last_deduction_point) {
        this.last_deduction_point = last_deduction_point;
    }

    public Integer getSum_deduction_count() {
        return sum_deduction_count;
    }

    public void setSum_deduction_count(Integer sum_deduction_count) {
        this.sum_deduction_count = sum_deduction_count;
    }

    public Integer getUsed_deduction_count() {
        return used_deduction_count;
    }

    public void setUsed_deduction_count(Integer used_deduction_count) {
        this.used_deduction_count = used_deduction_count;
    }

    public Integer getLast_deduction_count() {
        return last_deduction_count;
    }

    public void setLast_deduction_count(Integer last_deduction_count) {
        this.last_deduction_count = last_deduction_count;
    }

    public Integer getSum_violation_count() {
        return sum_violation_count;
    }

    public void setSum_violation_count(Integer sum_violation_count) {
        this.sum_violation_count = sum_violation_count;
    }

    public Integer getUsed_violation_count() {
        return used_violation_count;
    }

    public void setUsed_violation_count(Integer used_violation_count) {
        this.used_violation_count = used_violation_count;
    }

    public Integer getLast_violation_count() {
        return last_violation_count;
    }

    public void setLast_violation_count(Integer last_violation_count) {
        this.last_violation_count = last_violation_count;
    }

    @Override
    public void jsonToBean(String json) {
        jsonObject = JSONObject.fromObject(json);
        // Points are read as decimals with getDouble, while the counts below are read with getInt.
        sum_point = jsonObject.getDouble("sum_point");
        used_point = jsonObject.getDouble("used_point");
        last_point = jsonObject.getDouble("last_point");
        last_deduction_point = jsonObject.getDouble("last_deduction_point");
        // Each group's three values come from three separate keys. For example, with
        // sum_deduction_count 5 and used_deduction_count 2, last_deduction_count takes whatever
        // its own key holds, not a computed 3.
        sum_deduction_count = jsonObject.getInt("sum_deduction_count");
        used_deduction_count = jsonObject.getInt("used_deduction_count");
        last_deduction_count = jsonObject.getInt("last_deduction_count");
        sum_violation_count = jsonObject.getInt("sum_violation_count");
        used_violation_count = jsonObject.getInt("used_violation_count");
        last_violation_count = jsonObject.getInt("last_violation_count");
    }
}
