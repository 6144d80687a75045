/*
 * Holds one image record with its id, full-size URL and thumbnail URL, parsed from JSON by
 * jsonToBean or set through the setters.
 */
package com.gartetro.yxzj.bean.discover;

import com.gartetro.yxzj.bean.AbstractBean;
import com.keertech.core.jsonex.JSONObject;

/**
 * 图片
 */
public class DiscvImg extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private String image_id;
	private String image_url;
	private String image_thum_url;

	public String getImage_id() {
		return image_id;
	}

	public void setImage_id(String image_id) {
		this.image_id = image_id;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getImage_thum_url() {
		return image_thum_url;
	}

	public void setImage_thum_url(String image_thum_url) {
		this.image_thum_url = image_thum_url;
	}

	/**
	 * Reads three string keys into the fields and replaces the inherited jsonObject, so that
	 * object holds the most recently parsed image.
	 */
	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		image_id = jsonObject.getString("image_id");
		image_url = jsonObject.getString("image_url");
		image_thum_url = jsonObject.getString("image_thum_url");
	}
}
