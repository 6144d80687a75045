/*
 * Holds the result of generating a wash order: provider and service ids and names, the service
 * icon, the price, a free-wash flag, the plate number and the remaining free-wash count.
 * jsonToBean runs the superclass parse and then reads nine keys from a locally parsed object into
 * the fields. The getters and setters only read and write those fields.
 */
package com.gartetro.yxzj.bean.washcar;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

public class GenerateOrderInfo extends AbstractBean{
	
	private static final long serialVersionUID = 1L;
	private String provider_id; // 服务供应商ID
	private String provider_name; // 服务供应商名称
	private String service_id; // 服务类型ID
	private String service_name; // 服务类型名称
	private String service_pic_uri;//服务图标
	/**
	 * A boxed Double filled from getDouble, so it is null only until jsonToBean or the setter
	 * assigns it.
	 */
	private Double provider_price; // 服务价格
	/**
	 * A primitive int, so it reads 0 before jsonToBean runs. WashBaseInfo holds the same key in an
	 * Integer field, which starts as null instead.
	 */
	private int is_free_wash; // 免费洗车标记
	private String car_area_number;//车牌
	private int last_free_count;//剩余免费洗车次数
	
	@Override
	public void jsonToBean(String json) {
		super.jsonToBean(json);
		// This local object hides the inherited jsonObject field, so this body does not assign
		// that field.
		JSONObject jsonObject = JSONObject.fromObject(json);
		provider_id = jsonObject.getString("provider_id");
		provider_name = jsonObject.getString("provider_name");
		service_id = jsonObject.getString("service_id");
		service_name = jsonObject.getString("service_name");
		service_pic_uri = jsonObject.getString("service_pic_uri");
		provider_price = jsonObject.getDouble("provider_price");
		is_free_wash = jsonObject.getInt("is_free_wash");
		car_area_number=jsonObject.getString("car_area_number");
		last_free_count=jsonObject.getInt("last_free_count");
	}
	
	public String getProvider_id() {
		return provider_id;
	}
	public void setProvider_id(String provider_id) {
		this.provider_id = provider_id;
	}
	public String getProvider_name() {
		return provider_name;
	}
	public void setProvider_name(String provider_name) {
		this.provider_name = provider_name;
	}
	public String getService_id() {
		return service_id;
	}
	public void setService_id(String service_id) {
		this.service_id = service_id;
	}
	public String getService_name() {
		return service_name;
	}
	public void setService_name(String service_name) {
		this.service_name = service_name;
	}
	public String getService_pic_uri() {
		return service_pic_uri;
	}
	public void setService_pic_uri(String service_pic_uri) {
		this.service_pic_uri = service_pic_uri;
	}
	
	public Double getProvider_price() {
		return provider_price;
	}
	public void setProvider_price(Double provider_price) {
		this.provider_price = provider_price;
	}

	public int getIs_free_wash() {
		return is_free_wash;
	}

	public void setIs_free_wash(int is_free_wash) {
		this.is_free_wash = is_free_wash;
	}

	public String getCar_area_number() {
		return car_area_number;
	}

	public void setCar_area_number(String car_area_number) {
		this.car_area_number = car_area_number;
	}

	public int getLast_free_count() {
		return last_free_count;
	}

	public void setLast_free_count(int last_free_count) {
		this.last_free_count = last_free_count;
	}
	
}
