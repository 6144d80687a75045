/*
 * Holds one brand entry read from a JSON string, plus a pinyin name and a selection flag that only
 * setters change. jsonToBean fills the id, name, image and letter-group fields from the JSON keys
 * of the same names. Brand_Litter builds one BrandInfo for each element of its brand_list array by
 * handing that element's JSON text to this jsonToBean.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

/**
 * 品牌信息
 */
public class BrandInfo extends AbstractBean {
    private static final long serialVersionUID = 1L;
    private String brand_litter;//品牌所在字母群主键
    private String brand_name;//品牌名称
    private String brand_image;//品牌图片
    private String brand_id;//唯一标识本品牌ID
    /**
     * jsonToBean does not read this field, so it stays null unless setPinyinName is called.
     */
    private String pinyinName;//品牌的全拼

    /**
     * Client-side selection state that is not part of the parsed JSON; it is false on every new
     * instance.
     */
    private boolean isSelected;

    public BrandInfo() {
    }

    /**
     * Builds an entry from only a name and a letter group, so the id, image and pinyin name stay
     * null.
     */
    public BrandInfo(String brand_name, String brand_litter) {
        this.brand_name = brand_name;
        this.brand_litter = brand_litter;
    }

    public String getPinyinName() {
        return pinyinName;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getBrand_litter() {
        return brand_litter;
    }

    public void setBrand_litter(String brand_litter) {
        this.brand_litter = brand_litter;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getBrand_image() {
        return brand_image;
    }

    public void setBrand_image(String brand_image) {
        this.brand_image = brand_image;
    }

    public void setPinyinName(String pinyinName) {
        this.pinyinName = pinyinName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    public void jsonToBean(String json) {
        // Parses into a local variable rather than the inherited jsonObject, and super.jsonToBean
        // is never called; pinyinName and isSelected keep their previous values.
        JSONObject jsonObject = JSONObject.fromObject(json);
        this.brand_id = jsonObject.getString("brand_id");
        this.brand_name = jsonObject.getString("brand_name");
        this.brand_image = jsonObject.getString("brand_image");
        this.brand_litter = jsonObject.getString("brand_litter");
    }

}
