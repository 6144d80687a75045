/*
 * Represents one provider entry. jsonToBean copies the id, name, image, address, mobile and
 * distance from a JSON string, keeping the parsed object in the inherited jsonObject. The
 * isSelected flag is not part of the JSON and is changed only through setIsSelected.
 */
package com.gartetro.yxzj.bean.life_house;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

/**
 * 提供商对象
 *
 */
public class LifeHouseProvider extends AbstractBean{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Starts false and is left untouched by jsonToBean, so re-parsing a provider keeps its current
	 * selection.
	 */
	private boolean isSelected;
	private String provider_id;//提供商id
	private String provider_name;//提供商名称
	private String provider_image;//提供商图片
	private String provider_address;//提供商地址
	private String provider_mobile;//提供商电话
	/**
	 * Boxed so the parsed value from getDouble is stored as is; unboxing it for arithmetic needs a
	 * non-null value.
	 */
	private Double provider_distance; //提供商距离
	
	public Double getProvider_distance() {
		return provider_distance;
	}

	public void setProvider_distance(Double provider_distance) {
		this.provider_distance = provider_distance;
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
	
	public String getProvider_image() {
		return provider_image;
	}

	public void setProvider_image(String provider_image) {
		this.provider_image = provider_image;
	}

	public String getProvider_address() {
		return provider_address;
	}

	public void setProvider_address(String provider_address) {
		this.provider_address = provider_address;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public String getProvider_mobile() {
		return provider_mobile;
	}

	public void setProvider_mobile(String provider_mobile) {
		this.provider_mobile = provider_mobile;
	}

	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		provider_id = jsonObject.getString("provider_id");
		provider_name = jsonObject.getString("provider_name");
		provider_image = jsonObject.getString("provider_image");
		provider_address = jsonObject.getString("provider_address");
		provider_mobile = jsonObject.getString("provider_mobile");
		// No beanToJson override exists here, so these six keys are read but not written back by
		// this class.
		provider_distance = jsonObject.getDouble("provider_distance");
	}
}
