/*
 * Holds one rebate earning record: its name, description, time and amount. jsonToBean fills all
 * four fields from a JSON string, and rebate_time stays as the received text rather than being
 * parsed into a date.
 */
package com.gartetro.yxzj.bean.insurance;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

public class ReBate_Profit_Info extends AbstractBean {

    private String rebate_name;
    private String rebate_desc;
    private String rebate_time;
    /**
     * A boxed Double, so it stays null until jsonToBean or the setter assigns it.
     */
    private Double rebate_money;

    public String getRebate_name() {
        return rebate_name;
    }

    public void setRebate_name(String rebate_name) {
        this.rebate_name = rebate_name;
    }

    public String getRebate_desc() {
        return rebate_desc;
    }

    public void setRebate_desc(String rebate_desc) {
        this.rebate_desc = rebate_desc;
    }

    public Double getRebate_money() {
        return rebate_money;
    }

    public void setRebate_money(Double rebate_money) {
        this.rebate_money = rebate_money;
    }

    public String getRebate_time() {
        return rebate_time;
    }

    public void setRebate_time(String rebate_time) {
        this.rebate_time = rebate_time;
    }

    @Override
    public void jsonToBean(String json) {
        jsonObject = JSONObject.fromObject(json);
        rebate_name = jsonObject.getString("rebate_name");
        rebate_desc = jsonObject.getString("rebate_desc");
        rebate_time = jsonObject.getString("rebate_time");
        rebate_money = jsonObject.getDouble("rebate_money");
    }
}
