/*
 * Holds one wash provider: its id, name, address, coordinates, score, image, distance and phone.
 * The fields are protected, so WashProviderDetail reads and writes them directly. jsonToBean
 * parses into the inherited jsonObject field without calling the superclass parse and reads nine
 * keys. WashProviderDetail calls it and then reads more keys from that same field.
 */
package com.gartetro.yxzj.bean.washcar;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

/** 洗车服务商对象 */
public class WashProvider extends AbstractBean{
	
	private static final long serialVersionUID = 1L;
	protected String provider_id; // 服务供应商ID
	protected String provider_name; // 服务供应商名称
	protected String provider_address; // 服务供应商地址
	/**
	 * Longitude, latitude and provider_distance are separate Doubles, each read by getDouble. The
	 * distance comes from the JSON and is not computed from the coordinates here.
	 */
	protected Double longitude; // 服务供应商经度
	protected Double latitude; // 服务供应商纬度
	/**
	 * A boxed Integer filled from getInt, so it is null until it is parsed or set.
	 */
	protected Integer provider_score; // 服务供应商综合评分
	protected String provider_image; // 服务供应商图片
	protected Double provider_distance; // 距离用户
	protected String provider_mobile;//服务商电话
	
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
	public String getProvider_address() {
		return provider_address;
	}
	public void setProvider_address(String provider_address) {
		this.provider_address = provider_address;
	}
	public Double getLongitude() {
		return longitude;
	}
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
	public Double getLatitude() {
		return latitude;
	}
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}
	public Integer getProvider_score() {
		return provider_score;
	}
	public void setProvider_score(Integer provider_score) {
		this.provider_score = provider_score;
	}
	public String getProvider_image() {
		return provider_image;
	}
	public void setProvider_image(String provider_image) {
		this.provider_image = provider_image;
	}
	public Double getProvider_distance() {
		return provider_distance;
	}
	public void setProvider_distance(Double provider_distance) {
		this.provider_distance = provider_distance;
	}
	public String getProvider_mobile() {
		return provider_mobile;
	}
	public void setProvider_mobile(String provider_mobile) {
		this.provider_mobile = provider_mobile;
	}
	
	@Override
	public void jsonToBean(String json) {
		// Keeping the parse in the inherited field lets a subclass read extra keys from it after
		// this call returns.
		jsonObject = JSONObject.fromObject(json);
		provider_id = jsonObject.getString("provider_id");
		provider_name = jsonObject.getString("provider_name");
		provider_address = jsonObject.getString("provider_address");
		longitude = jsonObject.getDouble("longitude");
		latitude = jsonObject.getDouble("latitude");
		provider_score = jsonObject.getInt("provider_score");
		provider_image = jsonObject.getString("provider_image");
		provider_distance = jsonObject.getDouble("provider_distance");
		provider_mobile = jsonObject.getString("provider_mobile");
	}
}
