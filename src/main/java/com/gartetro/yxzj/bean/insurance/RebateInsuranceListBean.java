/*
 * Pairs a policy number with a plate string for list display; jsonToBean fills just these two
 * fields from the keys order_id and car_area_number.
 */
package com.gartetro.yxzj.bean.insurance;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

public class RebateInsuranceListBean extends AbstractBean {

    private String order_id;//保单编号
    /**
     * Here the plate arrives as a single field, unlike OwnerInformation, which keeps the region
     * prefix and number apart.
     */
    private String car_area_number;//车牌号

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getCar_area_number() {
        return car_area_number;
    }

    public void setCar_area_number(String car_area_number) {
        this.car_area_number = car_area_number;
    }

    @Override
    public void jsonToBean(String json) {
        jsonObject = JSONObject.fromObject(json);
        order_id = jsonObject.getString("order_id");
        car_area_number = jsonObject.getString("car_area_number");
    }
}
