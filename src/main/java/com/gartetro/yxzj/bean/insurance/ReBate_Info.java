/*
 * Parses a rebate summary made of a total and a list of per-month entries. jsonToBean reads the
 * total, then hands each element of the rebate_list array to a fresh ReBate_Info_Des, which parses
 * its own month and amount.
 */
package com.gartetro.yxzj.bean.insurance;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

import java.util.ArrayList;
import java.util.List;

public class ReBate_Info extends AbstractBean {
    private Double rebate_total;
    private List<ReBate_Info_Des> rebate_list;

    public Double getRebate_total() {
        return rebate_total;
    }

    public void setRebate_total(Double rebate_total) {
        this.rebate_total = rebate_total;
    }

    public List<ReBate_Info_Des> getRebate_list() {
        return rebate_list;
    }

    public void setRebate_list(List<ReBate_Info_Des> rebate_list) {
        this.rebate_list = rebate_list;
    }

    @Override
    public void jsonToBean(String json) {
        jsonObject = JSONObject.fromObject(json);

        rebate_total = jsonObject.getDouble("rebate_total");
        JSONArray detail_Array = jsonObject.getJSONArray("rebate_list");
        // When the array is null, rebate_list is left as it was, either null or the list built by
        // an earlier call.
        if (detail_Array != null) {
            // A new list replaces any earlier one on each call, so entries never pile up across
            // repeated parses.
            rebate_list = new ArrayList<ReBate_Info_Des>();
            // Array order is kept: an array of three objects yields a list of three entries in the
            // same order.
            for (int index = 0; index < detail_Array.size(); index++) {
                ReBate_Info_Des d = new ReBate_Info_Des();
                JSONObject json1 = detail_Array.getJSONObject(index);
                // Each element is turned back into a JSON string because jsonToBean takes text,
                // and the entry then parses that text again.
                d.jsonToBean(json1.toString());

                rebate_list.add(d);
            }
        }
    }

    /**
     * A non-static inner class, so each entry belongs to an enclosing ReBate_Info instance; code
     * outside this class needs an outer instance to construct one.
     */
    public class ReBate_Info_Des extends AbstractBean {
        private String rebate_month;
        private Double rebate_money;

        public String getRebate_month() {
            return rebate_month;
        }

        public void setRebate_month(String rebate_month) {
            this.rebate_month = rebate_month;
        }

        public Double getRebate_money() {
            return rebate_money;
        }

        public void setRebate_money(Double rebate_money) {
            this.rebate_money = rebate_money;
        }

        @Override
        public void jsonToBean(String json) {
            jsonObject = JSONObject.fromObject(json);
            rebate_month = jsonObject.getString("rebate_month");
            rebate_money = jsonObject.getDouble("rebate_money");
        }
    }
}
