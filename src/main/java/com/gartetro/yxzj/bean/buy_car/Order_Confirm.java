/*
 * Holds what an order confirmation shows: the deposit amount, a process description and the
 * ordered list of process steps. jsonToBean parses the JSON, reads order_margin as a Double and
 * order_process_desc as a string. It then builds one OrderStatus per element of order_status_list
 * by passing each element's text to OrderStatus.jsonToBean.
 */
package com.gartetro.yxzj.bean.buy_car;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

import java.util.ArrayList;
import java.util.List;

public class Order_Confirm extends AbstractBean {
    private static final long serialVersionUID = 1L;

    private Double order_margin; //保证金
    private String order_process_desc; // 订单流程说明
    private List<OrderStatus> order_status_list; // 订车订单流程对象


    public String getOrder_process_desc() {
        return order_process_desc;
    }

    public void setOrder_process_desc(String order_process_desc) {
        this.order_process_desc = order_process_desc;
    }

    public List<OrderStatus> getOrder_status_list() {
        return order_status_list;
    }

    public void setOrder_status_list(List<OrderStatus> order_status_list) {
        this.order_status_list = order_status_list;
    }

    public Double getOrder_margin() {
        return order_margin;
    }

    public void setOrder_margin(Double order_margin) {
        this.order_margin = order_margin;
    }

    @Override
    public void jsonToBean(String json) {
        this.jsonObject = JSONObject.fromObject(json);

        this.order_margin = this.jsonObject.getDouble("order_margin");
        this.order_process_desc = this.jsonObject.getString("order_process_desc");

        JSONArray car_provider_Array = this.jsonObject.getJSONArray("order_status_list");
        // A null array leaves the step list as it was, which is null on a new object; an empty
        // array yields an empty, non-null list.
        if (car_provider_Array != null) {
            this.order_status_list = new ArrayList<OrderStatus>();
            for (int index = 0; index < car_provider_Array.size(); index++) {
                OrderStatus d = new OrderStatus();
                JSONObject json1 = car_provider_Array.getJSONObject(index);
                // Elements are added in index order, so the steps keep the order of the JSON
                // array; three elements give three steps.
                d.jsonToBean(json1.toString());
                order_status_list.add(d);
            }
        }
    }
}
