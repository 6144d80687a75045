/*
 * Holds one discount as a description plus a numeric value, read from the discount_desc and
 * discount_number keys of a JSON object string.
 */
package com.gartetro.yxzj.bean.insurance;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

public class DisctInfo extends AbstractBean {

    private String discount_desc;
    private Double discount_number;

    @Override
    public void jsonToBean(String jsonStr) {
        jsonObject = JSONObject.fromObject(jsonStr);
        discount_desc = jsonObject.getString("discount_desc");
        // The value goes into a Double field through getDouble. InsuCpyInfo keeps company_discount
        // as a string, so the two discount values need converting before they can be compared.
        discount_number = jsonObject.getDouble("discount_number");
    }

    public String getDiscount_desc() {
        return discount_desc;
    }

    public void setDiscount_desc(String discount_desc) {
        this.discount_desc = discount_desc;
    }

    public Double getDiscount_number() {
        return discount_number;
    }

    public void setDiscount_number(Double discount_number) {
        this.discount_number = discount_number;
    }
}
