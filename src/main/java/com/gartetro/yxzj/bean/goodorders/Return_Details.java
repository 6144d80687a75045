/*
 * One returned product line: its record number, product and spec numbers, unit price, count, spec
 * name and image URL. Order_Return creates one per element of returns_details_list and passes it
 * that element's text. jsonToBean stores the parse in the inherited jsonObject field and reads
 * seven keys from it.
 */
package com.gartetro.yxzj.bean.goodorders;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

/**
 * @ClassName: Return_Details
 * @Description:订单退货详情表
 */
public class Return_Details extends AbstractBean {
    private static final long serialVersionUID = 1L;

    private String returns_details_id;//退货商品表的编号
    private String product_id;//商品编号
    private String spec_id;//规格编号
    /**
     * Unit price only; no line total is kept, so a caller needing one multiplies by product_count,
     * e.g. 12.5 and 2 give 25.0.
     */
    private Double product_price;//商品单价
    /**
     * The only field read with getInt; the others are strings or a double.
     */
    private Integer product_count;//购买数量
    private String spec_name;//商品规格
    private String product_image_url;//产品图片

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getSpec_id() {
        return spec_id;
    }

    public void setSpec_id(String spec_id) {
        this.spec_id = spec_id;
    }

    public Double getProduct_price() {
        return product_price;
    }

    public void setProduct_price(Double product_price) {
        this.product_price = product_price;
    }

    public Integer getProduct_count() {
        return product_count;
    }

    public void setProduct_count(Integer product_count) {
        this.product_count = product_count;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    public String getProduct_image_url() {
        return product_image_url;
    }

    public void setProduct_image_url(String product_image_url) {
        this.product_image_url = product_image_url;
    }

    public String getReturns_details_id() {
        return returns_details_id;
    }

    public void setReturns_details_id(String returns_details_id) {
        this.returns_details_id = returns_details_id;
    }

    @Override
    public void jsonToBean(String json) {
        // super.jsonToBean is not called; the parse goes into the inherited jsonObject field and
        // the seven keys are read from that same object.
        this.jsonObject = JSONObject.fromObject(json);
        this.returns_details_id=jsonObject.getString("returns_details_id");
        this.product_id=jsonObject.getString("product_id");
        this.spec_id=jsonObject.getString("spec_id");
        this.product_count=jsonObject.getInt("product_count");
        this.product_price=jsonObject.getDouble("product_price");
        this.spec_name=jsonObject.getString("spec_name");
        this.product_image_url=jsonObject.getString("product_image_url");
    }

}
