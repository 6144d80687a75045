/*
 * Carries one recommended-goods advertisement (id, title, description, image and link), read from
 * and written back to a JSON object kept in the inherited jsonObject field.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

public class Goods_Recommend extends  AbstractBean{

	private String advertisement_id;				 //商品推荐id
	private String advertisement_title;		                 //商品标题
	private String advertisement_desc;					     //商品描述
	private String advertisement_image;				     //商品图片
	private String advertisement_url;					     //商品链接
	public String getAdvertisement_id() {
		return advertisement_id;
	}
	public void setAdvertisement_id(String advertisement_id) {
		this.advertisement_id = advertisement_id;
	}
	public String getAdvertisement_title() {
		return advertisement_title;
	}
	public void setAdvertisement_title(String advertisement_title) {
		this.advertisement_title = advertisement_title;
	}
	public String getAdvertisement_desc() {
		return advertisement_desc;
	}
	public void setAdvertisement_desc(String advertisement_desc) {
		this.advertisement_desc = advertisement_desc;
	}
	/**
	 * The image and url accessors use a lower-case letter after get and set, as written, and
	 * callers must use these exact names.
	 */
	public String getadvertisement_image() {
		return advertisement_image;
	}
	public void setadvertisement_image(String advertisement_image) {
		this.advertisement_image = advertisement_image;
	}
	public String getadvertisement_url() {
		return advertisement_url;
	}
	public void setadvertisement_url(String advertisement_url) {
		this.advertisement_url = advertisement_url;
	}

	@Override
	public void jsonToBean(String json) {
		// The parsed object stays in jsonObject so that beanToJson can later write onto it.
		this.jsonObject = JSONObject.fromObject(json);

	    this.advertisement_id = jsonObject.getString("advertisement_id");
		this.advertisement_title = jsonObject.getString("advertisement_title");
		this.advertisement_desc = jsonObject.getString("advertisement_desc");

		this.advertisement_image = jsonObject.getString("advertisement_image");
		this.advertisement_url = jsonObject.getString("advertisement_url");
	}

	@Override
	public String beanToJson() {

		// The puts go onto whatever object jsonObject holds at this point, and no new object is
		// made here. After jsonToBean, any input keys not listed below pass unchanged into the
		// returned text.
		this.jsonObject.put("advertisement_id", advertisement_id);
		this.jsonObject.put("advertisement_title", advertisement_title);
		this.jsonObject.put("advertisement_desc", advertisement_desc);

		this.jsonObject.put("advertisement_image", advertisement_image);
		this.jsonObject.put("advertisement_url", advertisement_url);
		return this.jsonObject.toString();
	}
}
