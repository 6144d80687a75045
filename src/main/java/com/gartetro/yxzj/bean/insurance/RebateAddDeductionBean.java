/*
 * Carries three counters about exemptions and violations, filled from a JSON string by jsonToBean.
 * The fields are primitive ints, so before any parse each one reads 0 rather than null.
 */
package com.gartetro.yxzj.bean.insurance;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

public class RebateAddDeductionBean extends AbstractBean {

    private int last_deduction_count;
    private int used_violation_count;
    private int last_violation_count;

    public int getLast_deduction_count() {
        return last_deduction_count;
    }

    public void setLast_deduction_count(int last_deduction_count) {
        this.last_deduction_count = last_deduction_count;
    }

    public int getUsed_violation_count() {
        return used_violation_count;
    }

    public void setUsed_violation_count(int used_violation_count) {
        this.used_violation_count = used_violation_count;
    }

    public int getLast_violation_count() {
        return last_violation_count;
    }

    public void setLast_violation_count(int last_violation_count) {
        this.last_violation_count = last_violation_count;
    }

    @Override
    public void jsonToBean(String json) {
        jsonObject = JSONObject.fromObject(json);
        // Each call overwrites all three counters; the class computes no relation between them.
        last_deduction_count = jsonObject.getInt("last_deduction_count");
        used_violation_count = jsonObject.getInt("used_violation_count");
        last_violation_count = jsonObject.getInt("last_violation_count");
    }
}
