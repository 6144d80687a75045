/*
 * Describes a piece of shared content by id, type, name and image. Each is kept as a string parsed
 * from JSON by jsonToBean or set through the setters.
 */
package com.gartetro.yxzj.bean.discover;

import com.gartetro.yxzj.bean.AbstractBean;
import com.keertech.core.jsonex.JSONObject;

/**
 * 分享内容
 */
public class ShareDetail extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private String share_id;
	/**
	 * share_type stays a raw string, and no code here maps it to a kind of content, so callers
	 * compare it as text.
	 */
	private String share_type;
	private String share_name;
	private String share_image;

	public String getShare_id() {
		return share_id;
	}

	public void setShare_id(String share_id) {
		this.share_id = share_id;
	}

	public String getShare_type() {
		return share_type;
	}

	public void setShare_type(String share_type) {
		this.share_type = share_type;
	}

	public String getShare_name() {
		return share_name;
	}

	public void setShare_name(String share_name) {
		this.share_name = share_name;
	}

	public String getShare_image() {
		return share_image;
	}

	public void setShare_image(String share_image) {
		this.share_image = share_image;
	}

	/**
	 * Reads the four keys in declaration order and replaces the inherited jsonObject each time.
	 */
	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		share_id = jsonObject.getString("share_id");
		share_type = jsonObject.getString("share_type");
		share_name = jsonObject.getString("share_name");
		share_image = jsonObject.getString("share_image");
	}
}
