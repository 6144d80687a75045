/*
 * Holds an insurance company's display data: ids, names, texts, image links, phone, web link and a
 * discount string. It is filled either by the five-argument constructor or by jsonToBean from a
 * JSON object string. jsonToBean reads all nine fields, while the constructor sets only five, and
 * toString prints a subset of them.
 */
package com.gartetro.yxzj.bean.insurance;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

public class InsuCpyInfo extends AbstractBean {

    private String activity_image;
    private String company_phone;
    private String web_url;

    private String company_id;
    private String company_name;
    private String company_desc;
    private String company_image;
    private String company_icon;


    /**
     * company_discount is kept as text, unlike DisctInfo's numeric discount_number, so any
     * arithmetic on it needs a conversion by the caller.
     */
    private String company_discount;

    public InsuCpyInfo() {
    }

    /**
     * Sets only the id, name, description, image and icon. Phone, activity image, web link and
     * discount stay null until they are set or parsed.
     */
    public InsuCpyInfo(String company_id, String company_name, String company_desc, String company_image, String company_icon) {
        this.company_id = company_id;
        this.company_name = company_name;
        this.company_desc = company_desc;
        this.company_image = company_image;
        this.company_icon = company_icon;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    public String getActivity_image() {
        return activity_image;
    }

    public void setActivity_image(String activity_image) {
        this.activity_image = activity_image;
    }

    public String getCompany_phone() {
        return company_phone;
    }

    public void setCompany_phone(String company_phone) {
        this.company_phone = company_phone;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_desc() {
        return company_desc;
    }

    public void setCompany_desc(String company_desc) {
        this.company_desc = company_desc;
    }

    public String getCompany_image() {
        return company_image;
    }

    public void setCompany_image(String company_image) {
        this.company_image = company_image;
    }

    public String getCompany_icon() {
        return company_icon;
    }

    public void setCompany_icon(String company_icon) {
        this.company_icon = company_icon;
    }


    @Override
    public void jsonToBean(String jsonStr) {
        // Reparses the input into the inherited jsonObject and overwrites all nine fields,
        // including the four that the constructor leaves unset.
        jsonObject = JSONObject.fromObject(jsonStr);
        company_id = jsonObject.getString("company_id");
        company_name = jsonObject.getString("company_name");
        company_desc = jsonObject.getString("company_desc");
        company_image = jsonObject.getString("company_image");
        company_phone = jsonObject.getString("company_phone");
        company_icon = jsonObject.getString("company_icon");
        company_discount = jsonObject.getString("company_discount");
        activity_image = jsonObject.getString("activity_image");
        web_url = jsonObject.getString("web_url");
    }

    public String getCompany_discount() {
        return company_discount;
    }

    public void setCompany_discount(String company_discount) {
        this.company_discount = company_discount;
    }

    @Override
    public String toString() {
        // Prints only the id, name, description, image and phone. Icon, discount, activity image
        // and web link are left out, so two instances that differ only in those fields print the
        // same text.
        return "InsuCpyInfo{" +
                "company_id='" + company_id + '\'' +
                ", company_name='" + company_name + '\'' +
                ", company_desc='" + company_desc + '\'' +
                ", company_image='" + company_image + '\'' +
                ", company_phone='" + company_phone + '\'' +
                '}';
    }
}
