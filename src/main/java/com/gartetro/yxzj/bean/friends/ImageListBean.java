/*
 * Holds a single thumbnail URL for an image in a list. It is read from the image_thum_url key by
 * jsonToBean or set directly.
 */
package com.gartetro.yxzj.bean.friends;

import com.gartetro.yxzj.bean.AbstractBean;
import com.keertech.core.jsonex.JSONObject;

/**
 * 图片
 */
public class ImageListBean extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private String image_thum_url;

	public String getImage_thum_url() {
		return image_thum_url;
	}

	public void setImage_thum_url(String image_thum_url) {
		this.image_thum_url = image_thum_url;
	}

	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		image_thum_url = jsonObject.getString("image_thum_url");
	}
}
