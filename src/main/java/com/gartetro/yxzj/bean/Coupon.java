/*
 * Describes one coupon and its usage record. jsonToBean stores the parsed object in the inherited
 * jsonObject and copies twelve keys into the fields. beanToJson puts the same twelve fields back
 * into that object and returns its text; it creates no object itself, so it relies on jsonObject
 * having been set, normally by jsonToBean. The used flag records the client-side choice and never
 * passes through JSON.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

/**
 * 优惠券
 */
public class Coupon  extends AbstractBean {
    private static final long serialVersionUID = 1L;

    private String coupon_id;//优惠券主键
    private String coupon_name;//优惠券名称
    private String coupon_desc;//优惠券描述
    private String effective_date;//有效时间
    private String expired_date;//失效时间

    private String coupon_status;//优惠券状态
    private String coupon_status_name;//状态描述
    /**
     * Held as a Double, while discount_value beside it stays a string exactly as the JSON gives
     * it.
     */
    private Double coupon_value;//优惠券面额
    private String discount_value;//折扣
    private String coupon_type;//优惠券类型
    private String coupon_type_name;//优惠券类型描述

    /**
     * Read from record_id and written back by beanToJson alongside coupon_id, so the two
     * identifiers travel together.
     */
    private String record_id;//优惠券记录主键

    /**
     * jsonToBean never reads it and beanToJson never writes it; only setUsed changes it from its
     * default of false.
     */
    private boolean used;//是否选择  true 已选择 false 未选择
    
	public boolean isUsed() {
		return used;
	}

	public void setUsed(boolean used) {
		this.used = used;
	}

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getCoupon_name() {
		return coupon_name;
	}

	public void setCoupon_name(String coupon_name) {
		this.coupon_name = coupon_name;
	}

	public String getCoupon_desc() {
        return coupon_desc;
    }

    public void setCoupon_desc(String coupon_desc) {
        this.coupon_desc = coupon_desc;
    }

    public String getEffective_date() {
        return effective_date;
    }

    public void setEffective_date(String effective_date) {
        this.effective_date = effective_date;
    }

    public String getExpired_date() {
        return expired_date;
    }

    public String getCoupon_status() {
        return coupon_status;
    }

    public void setCoupon_status(String coupon_status) {
        this.coupon_status = coupon_status;
    }

    public void setExpired_date(String expired_date) {
        this.expired_date = expired_date;
    }

    public String getCoupon_status_name() {
        return coupon_status_name;
    }

    public void setCoupon_status_name(String coupon_status_name) {
        this.coupon_status_name = coupon_status_name;
    }

    public Double getCoupon_value() {
        return coupon_value;
    }

    public void setCoupon_value(Double coupon_value) {
        this.coupon_value = coupon_value;
    }

    public String getDiscount_value() {
        return discount_value;
    }

    public void setDiscount_value(String discount_value) {
        this.discount_value = discount_value;
    }

    public String getCoupon_type() {
        return coupon_type;
    }

    public void setCoupon_type(String coupon_type) {
        this.coupon_type = coupon_type;
    }

    public String getCoupon_type_name() {
        return coupon_type_name;
    }

    public void setCoupon_type_name(String coupon_type_name) {
        this.coupon_type_name = coupon_type_name;
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    @Override
    public void jsonToBean(String json) {
        // Assigns the inherited field without calling super.jsonToBean, so beanToJson writes into
        // this same object.
        jsonObject = JSONObject.fromObject(json);

        this.coupon_name = jsonObject.getString("coupon_name");
        this.coupon_desc = jsonObject.getString("coupon_desc");
        this.effective_date = jsonObject.getString("effective_date");
        this.expired_date = jsonObject.getString("expired_date");
        this.coupon_status = jsonObject.getString("coupon_status");
        this.coupon_status_name = jsonObject.getString("coupon_status_name");
        // The double value from getDouble is autoboxed into the Double field. Every other key is
        // read as a string.
        this.coupon_value = jsonObject.getDouble("coupon_value");
        this.discount_value = jsonObject.getString("discount_value");
        this.coupon_type = jsonObject.getString("coupon_type");
        this.coupon_type_name = jsonObject.getString("coupon_type_name");

        // The two identifiers are read last; the order has no effect, since each key goes to its
        // own field.
        this.coupon_id = jsonObject.getString("coupon_id");
        this.record_id = jsonObject.getString("record_id");
    }

    @Override
    public String beanToJson() {
        // The twelve puts cover exactly the keys jsonToBean reads. Values changed through setters
        // after parsing replace the parsed ones under the same keys.
        jsonObject.put("coupon_name",coupon_name);
        jsonObject.put("coupon_desc",coupon_desc);
        jsonObject.put("effective_date",effective_date);
        jsonObject.put("expired_date",expired_date);
        jsonObject.put("coupon_status",coupon_status);
        jsonObject.put("coupon_status_name",coupon_status_name);
        jsonObject.put("coupon_value",coupon_value);
        jsonObject.put("discount_value",discount_value);
        jsonObject.put("coupon_type",coupon_type);
        jsonObject.put("coupon_type_name",coupon_type_name);
        jsonObject.put("coupon_id",coupon_id);
        jsonObject.put("record_id",record_id);
        return jsonObject.toString();
    }

    @Override
    public String toString() {
        // Unlike beanToJson, the text here includes the used flag, so it shows the client-side
        // choice along with the parsed fields.
        return "Coupon{" +
                "coupon_id='" + coupon_id + '\'' +
                ", coupon_name='" + coupon_name + '\'' +
                ", coupon_desc='" + coupon_desc + '\'' +
                ", effective_date='" + effective_date + '\'' +
                ", expired_date='" + expired_date + '\'' +
                ", coupon_status='" + coupon_status + '\'' +
                ", coupon_status_name='" + coupon_status_name + '\'' +
                ", coupon_value=" + coupon_value +
                ", discount_value='" + discount_value + '\'' +
                ", coupon_type='" + coupon_type + '\'' +
                ", coupon_type_name='" + coupon_type_name + '\'' +
                ", record_id='" + record_id + '\'' +
                ", used=" + used +
                '}';
    }
}
