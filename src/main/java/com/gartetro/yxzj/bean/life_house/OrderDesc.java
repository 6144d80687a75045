/*
 * Holds one order as read from JSON: ids and code, delivery address, phones and times, day count,
 * rent and deposit totals, product count, order and paid prices, remark, status code and name, and
 * a list of product lines. jsonToBean copies every scalar with getString and turns each element of
 * order_details_list into a Life_House_Order_Product_Info through that class's own jsonToBean.
 * Every scalar value, prices and counts included, is kept as a string, and toString renders the
 * order together with its lines.
 */
package com.gartetro.yxzj.bean.life_house;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

import java.util.ArrayList;

/**
 * 订单的详细信息
 */

public class OrderDesc extends AbstractBean {

    private String order_id;
    private String order_code;
    private String provider_id;
    private String receive_address;
    private String contact_phone;
    private String receive_time;
    /**
     * Read last in jsonToBean, and the one field that toString leaves out.
     */
    private String customer_service_phone;
    private String estimated_return_time;
    private String estimated_days;
    /**
     * Prices, counts and days are stored exactly as getString returns them, so any arithmetic
     * needs a conversion first. OrderDetails reads order_product_count as an Integer instead.
     */
    private String rent_total_price;
    private String deposit_total_price;
    private String order_product_count;
    private String order_price;
    private String pay_price;
    private String order_remark;
    private String order_time;
    private String order_status;
    private String order_status_name;
    /**
     * Filled only by jsonToBean or the setter. It stays null when the JSON has no details or an
     * empty array.
     */
    private ArrayList<Life_House_Order_Product_Info> order_details_list;

    public String getCustomer_service_phone() {
        return customer_service_phone;
    }

    public void setCustomer_service_phone(String customer_service_phone) {
        this.customer_service_phone = customer_service_phone;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_code() {
        return order_code;
    }

    public void setOrder_code(String order_code) {
        this.order_code = order_code;
    }

    public String getProvider_id() {
        return provider_id;
    }

    public void setProvider_id(String provider_id) {
        this.provider_id = provider_id;
    }

    public String getReceive_address() {
        return receive_address;
    }

    public void setReceive_address(String receive_address) {
        this.receive_address = receive_address;
    }

    public String getContact_phone() {
        return contact_phone;
    }

    public void setContact_phone(String contact_phone) {
        this.contact_phone = contact_phone;
    }

    public String getReceive_time() {
        return receive_time;
    }

    public void setReceive_time(String receive_time) {
        this.receive_time = receive_time;
    }

    public String getEstimated_return_time() {
        return estimated_return_time;
    }

    public void setEstimated_return_time(String estimated_return_time) {
        this.estimated_return_time = estimated_return_time;
    }

    public String getEstimated_days() {
        return estimated_days;
    }

    public void setEstimated_days(String estimated_days) {
        this.estimated_days = estimated_days;
    }

    public String getRent_total_price() {
        return rent_total_price;
    }

    public void setRent_total_price(String rent_total_price) {
        this.rent_total_price = rent_total_price;
    }

    public String getDeposit_total_price() {
        return deposit_total_price;
    }

    public void setDeposit_total_price(String deposit_total_price) {
        this.deposit_total_price = deposit_total_price;
    }

    public String getOrder_product_count() {
        return order_product_count;
    }

    public void setOrder_product_count(String order_product_count) {
        this.order_product_count = order_product_count;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public String getPay_price() {
        return pay_price;
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }

    public String getOrder_remark() {
        return order_remark;
    }

    public void setOrder_remark(String order_remark) {
        this.order_remark = order_remark;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getOrder_status_name() {
        return order_status_name;
    }

    public void setOrder_status_name(String order_status_name) {
        this.order_status_name = order_status_name;
    }

    /**
     * Getter and setter use the raw ArrayList type, so callers get untyped elements and must cast
     * them to Life_House_Order_Product_Info. The setter accepts any list without checking its
     * elements.
     */
    public ArrayList getOrder_details_list() {
        return order_details_list;
    }

    public void setOrder_details_list(ArrayList order_details_list) {
        this.order_details_list = order_details_list;
    }

    @Override
    public void jsonToBean(String json) {
        // The base jsonToBean runs first. jsonObject is then reassigned on the next line, so
        // afterwards it holds this method's parse whatever the base did.
        super.jsonToBean(json);
        jsonObject = JSONObject.fromObject(json);
        order_id = jsonObject.getString("order_id");
        order_code = jsonObject.getString("order_code");
        provider_id = jsonObject.getString("provider_id");
        receive_address = jsonObject.getString("receive_address");
        contact_phone = jsonObject.getString("contact_phone");
        receive_time = jsonObject.getString("receive_time");
        estimated_return_time = jsonObject.getString("estimated_return_time");
        estimated_days = jsonObject.getString("estimated_days");
        rent_total_price = jsonObject.getString("rent_total_price");
        deposit_total_price = jsonObject.getString("deposit_total_price");
        order_product_count = jsonObject.getString("order_product_count");
        order_price = jsonObject.getString("order_price");
        pay_price = jsonObject.getString("pay_price");
        order_remark = jsonObject.getString("order_remark");
        order_time = jsonObject.getString("order_time");
        order_status = jsonObject.getString("order_status");
        order_status_name = jsonObject.getString("order_status_name");
        customer_service_phone = jsonObject.getString("customer_service_phone");
        JSONArray order_details_array = jsonObject.getJSONArray("order_details_list");
        // A missing or empty array neither creates nor clears the list, so a new object keeps null
        // and a reused one keeps its earlier details. For example, "order_details_list": [] leaves
        // it null, while two elements give a list of size 2.
        if (order_details_array != null && order_details_array.size() > 0) {
            order_details_list = new ArrayList<>();
            for (int i = 0; i < order_details_array.size(); i++) {
                JSONObject order_details_jsonobj = order_details_array.getJSONObject(i);
                Life_House_Order_Product_Info l = new Life_House_Order_Product_Info();
                // Each element is turned back into text and parsed again by
                // Life_House_Order_Product_Info.jsonToBean, which also builds that line's service
                // list. Element order is kept, index 0 first.
                l.jsonToBean(order_details_jsonobj.toString());
                order_details_list.add(l);
            }
        }
    }

    @Override
    public String toString() {
        // Fields appear in declaration order except customer_service_phone, which is omitted. The
        // details list is rendered by ArrayList.toString, which calls toString on each element.
        return "OrderDesc{" +
                "order_id='" + order_id + '\'' +
                ", order_code='" + order_code + '\'' +
                ", provider_id='" + provider_id + '\'' +
                ", receive_address='" + receive_address + '\'' +
                ", contact_phone='" + contact_phone + '\'' +
                ", receive_time='" + receive_time + '\'' +
                ", estimated_return_time='" + estimated_return_time + '\'' +
                ", estimated_days='" + estimated_days + '\'' +
                ", rent_total_price='" + rent_total_price + '\'' +
                ", deposit_total_price='" + deposit_total_price + '\'' +
                ", order_product_count='" + order_product_count + '\'' +
                ", order_price='" + order_price + '\'' +
                ", pay_price='" + pay_price + '\'' +
                ", order_remark='" + order_remark + '\'' +
                ", order_time='" + order_time + '\'' +
                ", order_status='" + order_status + '\'' +
                ", order_status_name='" + order_status_name + '\'' +
                ", order_details_list=" + order_details_list +
                '}';
    }
}
