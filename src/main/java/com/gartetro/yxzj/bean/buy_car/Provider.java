/*
 * Flat holder for one provider record: id, name, address, mobile, image and description.
 * jsonToBean copies six same-named string keys out of a JSON text into the fields, and the getters
 * and setters give plain access afterwards.
 */
package com.gartetro.yxzj.bean.buy_car;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

public class Provider extends AbstractBean {
	/**
	 * 品牌 4s店, 经销商,公司和参加试驾服务的都属于这里
	 */
	private static final long serialVersionUID = 1L;
	private String provider_desc;//描述
	private String provider_id;
	private String provider_name;
	private String provider_address;
	private String provider_mobile;
	private String provider_image;
	public String getProvider_desc() {
		return provider_desc;
	}
	public void setProvider_desc(String provider_desc) {
		this.provider_desc = provider_desc;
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
	public String getProvider_address() {
		return provider_address;
	}
	public void setProvider_address(String provider_address) {
		this.provider_address = provider_address;
	}
	public String getProvider_mobile() {
		return provider_mobile;
	}
	public void setProvider_mobile(String provider_mobile) {
		this.provider_mobile = provider_mobile;
	}
	public String getProvider_image() {
		return provider_image;
	}
	public void setProvider_image(String provider_image) {
		this.provider_image = provider_image;
	}
	@Override
	public void jsonToBean(String json) {
		// Replaces the inherited jsonObject with a fresh parse of the given text, so after a call
		// it reflects the last text passed in.
		this.jsonObject = JSONObject.fromObject(json);
		
		// Each key name matches its field name; provider_desc is read last though declared first,
		// which changes nothing since the reads do not depend on each other.
		provider_id = jsonObject.getString("provider_id");
		provider_name = jsonObject.getString("provider_name");
		provider_address = jsonObject.getString("provider_address");
		provider_mobile = jsonObject.getString("provider_mobile");
		provider_image = jsonObject.getString("provider_image");
		provider_desc = jsonObject.getString("provider_desc");
	}
	
	
	
}
