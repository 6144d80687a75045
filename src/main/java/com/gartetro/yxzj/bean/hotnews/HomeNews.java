/*
 * Holds one home-page news entry: a menu name, title, image URL and web URL. All four are strings
 * filled by jsonToBean or by the setters.
 */
package com.gartetro.yxzj.bean.hotnews;

import com.gartetro.yxzj.bean.AbstractBean;
import com.keertech.core.jsonex.JSONObject;

/**
 * 首页资讯
 */
public class HomeNews extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private String menu_name;
	private String title;
	private String image_url;
	private String web_url;

	public String getMenu_name() {
		return menu_name;
	}

	public void setMenu_name(String menu_name) {
		this.menu_name = menu_name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getWeb_url() {
		return web_url;
	}

	public void setWeb_url(String web_url) {
		this.web_url = web_url;
	}

	/**
	 * Reads the four string keys and overwrites the inherited jsonObject. The URLs are stored
	 * without any validation.
	 */
	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		menu_name = jsonObject.getString("menu_name");
		title = jsonObject.getString("title");
		image_url = jsonObject.getString("image_url");
		web_url = jsonObject.getString("web_url");
	}
}
