/*
 * Groups brands under one letter-group key. jsonToBean runs the parent parsing, reads
 * brand_litter, then turns each element of the brand_list array into a BrandInfo by passing that
 * element's JSON text to BrandInfo.jsonToBean.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 品牌字母群以及下面的品牌
 */
public class Brand_Litter extends AbstractBean {
    private static final long serialVersionUID = 1L;

    private String brand_litter;//品牌字母群

    private List<BrandInfo> brand_list;//品牌集合


    public List<BrandInfo> getBrand_list() {
        return brand_list;
    }

    public void setBrand_list(List<BrandInfo> brand_list) {
        this.brand_list = brand_list;
    }

    public String getBrand_litter() {
        return brand_litter;
    }

    public void setBrand_litter(String brand_litter) {
        this.brand_litter = brand_litter;
    }

    @Override
    public void jsonToBean(String json) {
        // The parent parsing runs first. The local jsonObject below shadows the inherited field,
        // so this method leaves that field as the parent set it.
        super.jsonToBean(json);
        JSONObject jsonObject = JSONObject.fromObject(json);
        this.brand_litter = jsonObject.getString("brand_litter");

        JSONArray detail_Array = jsonObject.getJSONArray("brand_list");
        // When getJSONArray yields null, brand_list keeps its previous value (null on a new
        // object). An empty array instead produces an empty list.
        if (detail_Array == null) {

        } else {
            // A new list replaces any earlier one, so calling jsonToBean twice does not append
            // duplicate brands.
            this.brand_list = new ArrayList<BrandInfo>();
            for (int i = 0; i < detail_Array.size(); i++) {
                BrandInfo d = new BrandInfo();
                JSONObject json_temp = detail_Array.getJSONObject(i);
                d.jsonToBean(json_temp.toString());
                brand_list.add(d);
            }
        }
    }

}
