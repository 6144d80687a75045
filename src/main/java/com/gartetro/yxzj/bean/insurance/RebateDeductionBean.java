/*
 * Holds one exemption record: its id, count, description and time. jsonToBean fills all four
 * fields from a JSON string, and record_time stays as the received text.
 */
package com.gartetro.yxzj.bean.insurance;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

/**
 * 免返记录项
 */

public class RebateDeductionBean extends AbstractBean {
    private String record_id;//免返记录编号
    private Integer deduction_count;//免返次数
    private String deduction_desc;//免返描述
    private String record_time;//免返记录时间

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public Integer getDeduction_count() {
        return deduction_count;
    }

    public void setDeduction_count(Integer deduction_count) {
        this.deduction_count = deduction_count;
    }

    public String getDeduction_desc() {
        return deduction_desc;
    }

    public void setDeduction_desc(String deduction_desc) {
        this.deduction_desc = deduction_desc;
    }

    public String getRecord_time() {
        return record_time;
    }

    public void setRecord_time(String record_time) {
        this.record_time = record_time;
    }

    @Override
    public void jsonToBean(String json) {
        jsonObject = JSONObject.fromObject(json);
        record_id = jsonObject.getString("record_id");
        // The only numeric field, stored boxed, so it is null before parsing or a setter call.
        deduction_count = jsonObject.getInt("deduction_count");
        deduction_desc = jsonObject.getString("deduction_desc");
        record_time = jsonObject.getString("record_time");
    }
}
