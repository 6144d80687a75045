/*
 * City record with a province id, a name and an id. jsonToBean stores the parsed object in the
 * inherited jsonObject and reads the three fields. beanToJson writes them back into that same
 * object and returns its text, because it does not create an object of its own. It therefore
 * relies on jsonObject having been set, normally by an earlier jsonToBean.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

/**
 * 城市
 */
public class City extends  PingYingBean {
    private static final long serialVersionUID = 1L;
    private String province_id;
    private String city_name;
    private String city_id;
             
    public City() {}
    
    /**
     * Name-only constructor; province_id and city_id stay null.
     */
    public City(String city_name) {
    	this.city_name = city_name;
    }

	public String getProvince_id() {
		return province_id;
	}

	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

    @Override
    public void jsonToBean(String json) {
        // Assigns the inherited field without calling super.jsonToBean, so beanToJson later writes
        // into this same object.
        jsonObject = JSONObject.fromObject(json);
        this.province_id = jsonObject.getString("province_id");
        this.city_name = jsonObject.getString("city_name");
        this.city_id = jsonObject.getString("city_id");
    }

    @Override
    public String beanToJson() {
        // Fields changed through setters after parsing are written over the parsed values under
        // the same keys.
        jsonObject.put("province_id",province_id);
        jsonObject.put("city_name",city_name);
        jsonObject.put("city_id",city_id);
        return jsonObject.toString();
    }

    @Override
    public String toString() {
        return "City{" +
                "province_id='" + province_id + '\'' +
                ", city_name='" + city_name + '\'' +
                ", city_id='" + city_id + '\'' +
                '}';
    }
}
