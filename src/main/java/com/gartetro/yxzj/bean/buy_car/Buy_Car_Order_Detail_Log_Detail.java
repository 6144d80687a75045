/*
 * Models a single detail-log entry with its status, the amounts due and paid as Doubles, the log
 * time, a description and attached files. jsonToBean parses the JSON string and copies seven
 * scalar keys into the fields. It then builds one Attachment per element of the
 * order_details_attachment_list array by passing each element's text to Attachment.jsonToBean.
 * Unlike Buy_Car_Order_Detail_Log it carries no order-status pair and stores the amount due as a
 * number.
 */
package com.gartetro.yxzj.bean.buy_car;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描　　述：订单详细信息
 */
public class Buy_Car_Order_Detail_Log_Detail extends AbstractBean {
    private static final long serialVersionUID = 1L;
    private String order_log_id; // 日志ID
    private String order_log_status; // 日志状态
    private String order_log_status_desc; // 日志状态描述
    private Double order_log_need_pay; // 当前节点需要支付的金额
    private Double order_log_already_pay; // 当前节点已经支付的金额
    private String order_log_time; // 日志记录时间
    private String order_log_desc; // 订单详情描述
    private List<Attachment> order_details_attachment_list; //附件列表


    public String getOrder_log_id() {
        return order_log_id;
    }

    public void setOrder_log_id(String order_log_id) {
        this.order_log_id = order_log_id;
    }

    public String getOrder_log_status() {
        return order_log_status;
    }

    public void setOrder_log_status(String order_log_status) {
        this.order_log_status = order_log_status;
    }

    public String getOrder_log_status_desc() {
        return order_log_status_desc;
    }

    public void setOrder_log_status_desc(String order_log_status_desc) {
        this.order_log_status_desc = order_log_status_desc;
    }

    public Double getOrder_log_need_pay() {
        return order_log_need_pay;
    }

    public void setOrder_log_need_pay(Double order_log_need_pay) {
        this.order_log_need_pay = order_log_need_pay;
    }

    public Double getOrder_log_already_pay() {
        return order_log_already_pay;
    }

    public void setOrder_log_already_pay(Double order_log_already_pay) {
        this.order_log_already_pay = order_log_already_pay;
    }

    public String getOrder_log_time() {
        return order_log_time;
    }

    public void setOrder_log_time(String order_log_time) {
        this.order_log_time = order_log_time;
    }

    public String getOrder_log_desc() {
        return order_log_desc;
    }

    public void setOrder_log_desc(String order_log_desc) {
        this.order_log_desc = order_log_desc;
    }

    public List<Attachment> getOrder_details_attachment_list() {
        return order_details_attachment_list;
    }

    public void setOrder_details_attachment_list(List<Attachment> order_details_attachment_list) {
        this.order_details_attachment_list = order_details_attachment_list;
    }

    @Override
    public void jsonToBean(String json) {
        // Parsing happens once; all key reads below go through this stored object.
        this.jsonObject = JSONObject.fromObject(json);
        this.order_log_id = this.jsonObject.getString("order_log_id");
        this.order_log_status = this.jsonObject.getString("order_log_status");
        this.order_log_status_desc = this.jsonObject.getString("order_log_status_desc");
        // Both amounts are read with getDouble into boxed Double fields, so the amount due is
        // numeric here rather than a string.
        this.order_log_need_pay = this.jsonObject.getDouble("order_log_need_pay");
        this.order_log_already_pay = this.jsonObject.getDouble("order_log_already_pay");
        this.order_log_time = this.jsonObject.getString("order_log_time");
        this.order_log_desc = this.jsonObject.getString("order_log_desc");

        //附件列表
        JSONArray attachment_Array = this.jsonObject.getJSONArray("order_details_attachment_list");
        // A null array leaves the attachment list as it was, which is null on a new object; an
        // empty array gives an empty list.
        if (attachment_Array != null) {
            // A fresh list is created on each parse, so re-parsing replaces rather than extends
            // earlier attachments.
            this.order_details_attachment_list = new ArrayList<Attachment>();
            for (int index = 0; index < attachment_Array.size(); index++) {
                Attachment d = new Attachment();
                JSONObject json1 = attachment_Array.getJSONObject(index);
                // Each element is re-serialised and parsed again by Attachment, keeping array
                // order; three elements give three attachments in the same order.
                d.jsonToBean(json1.toString());
                order_details_attachment_list.add(d);
            }
        }
    }
}
