/*
 * Holds one product line of a rental order. It carries the product's id, quantity, class, name and
 * image, its unit rent and deposit, several day and count figures, the rent, deposit and overall
 * totals, and a list of Product_Service entries. jsonToBean parses the given text into the
 * inherited jsonObject, copies each value by its key, and builds the service list by passing each
 * array element to Product_Service.jsonToBean. OrderDesc.jsonToBean uses this class for each
 * element of its order_details_list, so renaming a key here also changes how order details are
 * read.
 */
package com.gartetro.yxzj.bean.life_house;

import com.keertech.core.json.JsonField;
import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;
import com.gartetro.yxzj.bean.Product_Service;

import java.util.ArrayList;
import java.util.List;

/**
 * 立即下单时候需要提交的商品信息
 */

public class Life_House_Order_Product_Info extends AbstractBean {

    private static final long serialVersionUID = 1L;
    private Integer product_count;//商品数量
    private String product_id;//商品id
    /**
     * Only product_count, product_id and service_list lack JsonField(ignore = true). jsonToBean
     * never consults the annotation and fills marked and unmarked fields the same way.
     */
    @JsonField(ignore = true)
    private String product_class_name;// 商品类目名称
    @JsonField(ignore = true)
    private String product_image;// 商品图片
    @JsonField(ignore = true)
    private String product_class;// 商品类目
    @JsonField(ignore = true)
    private Double rent;// 商品租金单价
    @JsonField(ignore = true)
    private Double deposit;// 商品押金单价
    @JsonField(ignore = true)
    private Integer estimated_days;// 商品预计租期
    /**
     * jsonToBean reads rent_count, free_days, pay_count and pay_days from keys of the same names,
     * and nothing here derives them from rent or estimated_days.
     */
    @JsonField(ignore = true)
    private Integer rent_count;
    @JsonField(ignore = true)
    private Integer free_days;
    @JsonField(ignore = true)
    private Integer pay_count;
    @JsonField(ignore = true)
    private Integer pay_days;
    /**
     * The three totals are taken as sent in the JSON. No code here computes them from rent,
     * deposit or product_count, so nothing keeps them in step with the unit prices.
     */
    @JsonField(ignore = true)
    private Double rent_total_price;// 租金总额
    @JsonField(ignore = true)
    private Double deposit_total_price;// 押金总额
    @JsonField(ignore = true)
    private Double total_price;// 商品总额
    /**
     * Stays null until jsonToBean meets a service_list array or the setter is called, and the
     * setter keeps the caller's list itself rather than a copy.
     */
    private List<Product_Service> service_list;// 商品服务列表
    @JsonField(ignore = true)
    private String product_name;// 商品名称

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public Integer getProduct_count() {
        return product_count;
    }

    public void setProduct_count(Integer product_count) {
        this.product_count = product_count;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getProduct_class() {
        return product_class;
    }

    public void setProduct_class(String product_class) {
        this.product_class = product_class;
    }

    public String getProduct_class_name() {
        return product_class_name;
    }

    public void setProduct_class_name(String product_class_name) {
        this.product_class_name = product_class_name;
    }

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public Double getRent() {
        return rent;
    }

    public void setRent(Double rent) {
        this.rent = rent;
    }

    public Double getDeposit() {
        return deposit;
    }

    public void setDeposit(Double deposit) {
        this.deposit = deposit;
    }

    public Integer getEstimated_days() {
        return estimated_days;
    }

    public void setEstimated_days(Integer estimated_days) {
        this.estimated_days = estimated_days;
    }

    public Integer getRent_count() {
        return rent_count;
    }

    public void setRent_count(Integer rent_count) {
        this.rent_count = rent_count;
    }

    public Integer getFree_days() {
        return free_days;
    }

    public void setFree_days(Integer free_days) {
        this.free_days = free_days;
    }

    public Integer getPay_count() {
        return pay_count;
    }

    public void setPay_count(Integer pay_count) {
        this.pay_count = pay_count;
    }

    public Integer getPay_days() {
        return pay_days;
    }

    public void setPay_days(Integer pay_days) {
        this.pay_days = pay_days;
    }

    public Double getRent_total_price() {
        return rent_total_price;
    }

    public void setRent_total_price(Double rent_total_price) {
        this.rent_total_price = rent_total_price;
    }

    public Double getDeposit_total_price() {
        return deposit_total_price;
    }

    public void setDeposit_total_price(Double deposit_total_price) {
        this.deposit_total_price = deposit_total_price;
    }

    public Double getTotal_price() {
        return total_price;
    }

    public void setTotal_price(Double total_price) {
        this.total_price = total_price;
    }

    public List<Product_Service> getService_list() {
        return service_list;
    }

    public void setService_list(List<Product_Service> service_list) {
        this.service_list = service_list;
    }

    @Override
    public void jsonToBean(String json) {
        // Unlike OrderDesc and VipCombine, this override does not call super.jsonToBean. It parses
        // the text itself and stores the result in the inherited jsonObject, replacing any earlier
        // one.
        jsonObject = JSONObject.fromObject(json);
        product_id = jsonObject.getString("product_id");
        product_class = jsonObject.getString("product_class");
        product_class_name = jsonObject.getString("product_class_name");
        product_name = jsonObject.getString("product_name");
        // Quantity and the day and count figures are read with getInt and boxed into Integer
        // fields, while rent, deposit and the totals use getDouble.
        product_count = jsonObject.getInt("product_count");
        product_image = jsonObject.getString("product_image");
        product_class = jsonObject.getString("product_class");
        product_class_name = jsonObject.getString("product_class_name");
        rent = jsonObject.getDouble("rent");
        deposit = jsonObject.getDouble("deposit");
        estimated_days = jsonObject.getInt("estimated_days");
        rent_count = jsonObject.getInt("rent_count");
        free_days = jsonObject.getInt("free_days");
        pay_count = jsonObject.getInt("pay_count");
        pay_days = jsonObject.getInt("pay_days");
        rent_total_price = jsonObject.getDouble("rent_total_price");
        deposit_total_price = jsonObject.getDouble("deposit_total_price");
        total_price = jsonObject.getDouble("total_price");
        // When the key yields no array, service_list is left untouched, so an object parsed twice
        // keeps the services from its earlier parse.
        JSONArray serviceArray = jsonObject.getJSONArray("service_list");
        if (serviceArray != null) {
            // A new list is made on each parse, so results replace rather than append. An empty
            // array gives an empty list, not null, whereas OrderDesc leaves its list null in that
            // case.
            service_list = new ArrayList<>();
            for (int i = 0; i < serviceArray.size(); i++) {
                Product_Service service = new Product_Service();
                JSONObject json1 = serviceArray.getJSONObject(i);
                // Each element is turned back into text because Product_Service.jsonToBean takes a
                // JSON string, so every service is parsed twice in all.
                service.jsonToBean(json1.toString());
                service_list.add(service);
            }
        }
    }
}
