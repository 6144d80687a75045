/*
 * Holds one advertisement's id, image, link, type and title as text read from a JSON object. All
 * five fields use getString, and the parsed object is kept for beanToJson.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

/**
 * 广告
 * 
 */
public class Advertise extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private String advert_id;

	private String advert_image;

	private String advert_url;
	
	private String advert_type;
	
	private String advert_title;

	/**
	 * Accessors change only fields; beanToJson keeps returning the last parsed text.
	 */
	public String getAdvert_type() {
		return advert_type;
	}

	public void setAdvert_type(String advert_type) {
		this.advert_type = advert_type;
	}

	public String getAdvert_id() {
		return advert_id;
	}

	public void setAdvert_id(String advert_id) {
		this.advert_id = advert_id;
	}

	public String getAdvert_image() {
		return advert_image;
	}

	public void setAdvert_image(String advert_image) {
		this.advert_image = advert_image;
	}

	public String getAdvert_url() {
		return advert_url;
	}

	public void setAdvert_url(String advert_url) {
		this.advert_url = advert_url;
	}

	

	public String getAdvert_title() {
		return advert_title;
	}

	public void setAdvert_title(String advert_title) {
		this.advert_title = advert_title;
	}

	@Override
	public void jsonToBean(String json) {
		// Parsing first into jsonObject lets the five getString reads below work on the stored
		// object.
		jsonObject = JSONObject.fromObject(json);
		this.advert_id = jsonObject.getString("advert_id");
		this.advert_image = jsonObject.getString("advert_image");
		this.advert_url = jsonObject.getString("advert_url");
		this.advert_type = jsonObject.getString("advert_type");
		this.advert_title = jsonObject.getString("advert_title");
	}

	@Override
	public String toString() {
		// Debug string with id, image, url and type, each quoted; a null field prints as 'null'.
		return "Advertise{" +
				"advert_id='" + advert_id + '\'' +
				", advert_image='" + advert_image + '\'' +
				", advert_url='" + advert_url + '\'' +
				", advert_type='" + advert_type + '\'' +
				'}';
	}
}
