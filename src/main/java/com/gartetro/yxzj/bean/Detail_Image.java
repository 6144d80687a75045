/*
 * Holds one detail image with an id, a URL and a pixel size. jsonToBean reads id and URL with
 * getString and width and height with getInt. The size fields are boxed, so they are null on an
 * instance that was only constructed and never parsed or set.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

/**
 * 详情图片
 */
public class Detail_Image extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private String image_id;
	private String image_url;
	/**
	 * Width and height are boxed Integers; check them for null before unboxing on a bean that
	 * jsonToBean has not filled.
	 */
	private Integer image_width;
	private Integer image_height;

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

	public Integer getImage_width() {
		return image_width;
	}

	public void setImage_width(Integer image_width) {
		this.image_width = image_width;
	}

	public Integer getImage_height() {
		return image_height;
	}

	public void setImage_height(Integer image_height) {
		this.image_height = image_height;
	}

	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		image_id = jsonObject.getString("image_id");
		image_url = jsonObject.getString("image_url");
		// Only width and height are read as numbers; the id and URL stay strings.
		image_width = jsonObject.getInt("image_width");
		image_height = jsonObject.getInt("image_height");
	}
}
