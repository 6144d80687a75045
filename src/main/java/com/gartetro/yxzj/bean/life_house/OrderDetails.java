/*
 * Holds one order and a compact list of its product lines, parsed from JSON. jsonToBean runs the
 * base parse, parses the text again into jsonObject, copies the scalar fields, and builds each
 * line itself as an inner Details object holding only id, product id, name, count and image.
 * Compared with OrderDesc it has no customer service phone, keeps order_product_count as an
 * Integer, and does not hand lines to Life_House_Order_Product_Info, so a line's rent, deposit and
 * services are not read. toString prints the order followed by each Details entry.
 */
package com.gartetro.yxzj.bean.life_house;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

import java.util.ArrayList;

/**
 * 订单信息及其商品明细
 */

public class OrderDetails extends AbstractBean {


    private String order_id;
    private String order_code;
    private String provider_id;
    private String receive_address;
    private String contact_phone;
    private String receive_time;
    private String estimated_return_time;
    private String estimated_days;
    private String rent_total_price;
    private String deposit_total_price;
    /**
     * The only numeric scalar here. Every other order value, prices included, is stored as the
     * string that getString returns.
     */
    private Integer order_product_count;
    private String order_price;
    private String pay_price;
    private String order_remark;
    private String order_time;
    private String order_status;
    private String order_status_name;
    /**
     * Holds inner Details objects, each bound to this OrderDetails instance. It is null until a
     * non-empty array is parsed or the setter is used.
     */
    private ArrayList<Details> order_details_list;


    @Override
    public void jsonToBean(String json) {
        // The base parse runs first, then jsonObject is reassigned from the same text, so
        // afterwards it holds this method's result.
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
        // Read with getInt and boxed, whereas OrderDesc reads the same key with getString.
        order_product_count = jsonObject.getInt("order_product_count");
        order_price = jsonObject.getString("order_price");
        pay_price = jsonObject.getString("pay_price");
        order_remark = jsonObject.getString("order_remark");
        order_time = jsonObject.getString("order_time");
        order_status = jsonObject.getString("order_status");
        order_status_name = jsonObject.getString("order_status_name");
        JSONArray order_detail_array = jsonObject.getJSONArray("order_details_list");
        // A missing or empty array leaves order_details_list as it was, which is null on a new
        // object. A new list is made only when at least one element exists, so a later parse with
        // details replaces the earlier list.
        if (order_detail_array != null && order_detail_array.size() > 0) {
            order_details_list = new ArrayList<>();
            for (int i = 0; i < order_detail_array.size(); i++) {
                JSONObject order_detail_object = order_detail_array.getJSONObject(i);
                // Details is a non-static inner class, so this call binds the new object to the
                // current OrderDetails. Code outside this class must write outerInstance.new
                // Details() to create one.
                Details details = new OrderDetails.Details();
                // Only these five keys are copied from each element, and any other key in it is
                // ignored. Details has no parser of its own, so a new line field must be added
                // both to Details and here.
                details.setOrder_details_id(order_detail_object.getString("order_details_id"));
                details.setProduct_id(order_detail_object.getString("product_id"));
                details.setProduct_name(order_detail_object.getString("product_name"));
                details.setProduct_count(order_detail_object.getInt("product_count"));
                details.setProduct_image(order_detail_object.getString("product_image"));
                order_details_list.add(details);
            }
        }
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

    public Integer getOrder_product_count() {
        return order_product_count;
    }

    public void setOrder_product_count(Integer order_product_count) {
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
     * Returns the stored list itself, so a caller's changes to it alter this object. The setter
     * likewise keeps the caller's list.
     */
    public ArrayList<Details> getOrder_details_list() {
        return order_details_list;
    }

    public void setOrder_details_list(ArrayList<Details> order_details_list) {
        this.order_details_list = order_details_list;
    }

    @Override
    public String toString() {
        // order_product_count is printed without quotes because it is an Integer. The list renders
        // through each Details.toString.
        return "OrderDetails{" +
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
                ", order_product_count=" + order_product_count +
                ", order_price='" + order_price + '\'' +
                ", pay_price='" + pay_price + '\'' +
                ", order_remark='" + order_remark + '\'' +
                ", order_time='" + order_time + '\'' +
                ", order_status='" + order_status + '\'' +
                ", order_status_name='" + order_status_name + '\'' +
                ", order_details_list=" + order_details_list +
                '}';
    }

    /**
     * One product line of the order with five values. It neither extends AbstractBean nor parses
     * JSON, so its fields are set only through the setters, as OrderDetails.jsonToBean does.
     */
    public class Details {

        private String order_details_id;
        private String product_id;
        private Integer product_count;
        private String product_name;
        private String product_image;

        public String getOrder_details_id() {
            return order_details_id;
        }

        public void setOrder_details_id(String order_details_id) {
            this.order_details_id = order_details_id;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public Integer getProduct_count() {
            return product_count;
        }

        public void setProduct_count(Integer product_count) {
            this.product_count = product_count;
        }

        public String getProduct_image() {
            return product_image;
        }

        public void setProduct_image(String product_image) {
            this.product_image = product_image;
        }

        @Override
        public String toString() {
            return "Details{" +
                    "order_details_id='" + order_details_id + '\'' +
                    ", product_id='" + product_id + '\'' +
                    ", product_name='" + product_name + '\'' +
                    ", product_count=" + product_count +
                    ", product_image='" + product_image + '\'' +
                    '}';
        }
    }
}
