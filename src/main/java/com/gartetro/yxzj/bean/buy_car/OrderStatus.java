/*
 * Holds one step of the car-ordering process as a title and content text. An instance is built
 * either directly through the two-argument constructor or empty and then filled by jsonToBean, as
 * Order_Confirm does for each element of its status list.
 */
package com.gartetro.yxzj.bean.buy_car;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

/**
 * 描　　述：订车订单流程对象
 */
public class OrderStatus extends AbstractBean {

    private String status_title; // 标题
    private String status_content; // 状态内容


    /**
     * Needed by Order_Confirm, which creates an empty instance before parsing into it.
     */
    public OrderStatus() {

    }

    /**
     * Sets both fields without any JSON, so this constructor never assigns the inherited
     * jsonObject.
     */
    public OrderStatus(String status_title, String status_content) {
        this.status_title = status_title;
        this.status_content = status_content;
    }

    public String getStatus_title() {
        return status_title;
    }

    public void setStatus_title(String status_title) {
        this.status_title = status_title;
    }

    public String getStatus_content() {
        return status_content;
    }

    public void setStatus_content(String status_content) {
        this.status_content = status_content;
    }

    @Override
    public void jsonToBean(String json) {
        this.jsonObject = JSONObject.fromObject(json);
        this.status_title = this.jsonObject.getString("status_title");
        this.status_content = this.jsonObject.getString("status_content");

    }

}
