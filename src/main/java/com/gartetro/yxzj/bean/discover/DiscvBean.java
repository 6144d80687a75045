/*
 * Represents one news item parsed from JSON. The id, title and image URL are strings, and the
 * comment count, like count and is_good marker are Integers. jsonToBean fills all six fields at
 * once, and the setters change fields without reparsing.
 */
package com.gartetro.yxzj.bean.discover;

import com.gartetro.yxzj.bean.AbstractBean;
import com.keertech.core.jsonex.JSONObject;

/**
 * 资讯
 */
public class DiscvBean extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private String news_id;
	private String news_title;
	private String news_image_url;
	private Integer comment_count;
	private Integer good_count;
	/**
	 * Integer marker read from the is_good key, and the class itself gives its values no meaning.
	 */
	private Integer is_good;

	public String getNews_id() {
		return news_id;
	}

	public void setNews_id(String news_id) {
		this.news_id = news_id;
	}

	public String getNews_title() {
		return news_title;
	}

	public void setNews_title(String news_title) {
		this.news_title = news_title;
	}

	public String getNews_image_url() {
		return news_image_url;
	}

	public void setNews_image_url(String news_image_url) {
		this.news_image_url = news_image_url;
	}

	public Integer getComment_count() {
		return comment_count;
	}

	public void setComment_count(Integer comment_count) {
		this.comment_count = comment_count;
	}

	public Integer getGood_count() {
		return good_count;
	}

	public void setGood_count(Integer good_count) {
		this.good_count = good_count;
	}

	public Integer getIs_good() {
		return is_good;
	}

	public void setIs_good(Integer is_good) {
		this.is_good = is_good;
	}

	/**
	 * Each call overwrites all six fields and the inherited jsonObject. The three numbers go
	 * through getInt and are boxed, so a new object reports null for them until it is parsed.
	 */
	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		news_id = jsonObject.getString("news_id");
		news_title = jsonObject.getString("news_title");
		news_image_url = jsonObject.getString("news_image_url");
		comment_count = jsonObject.getInt("comment_count");
		good_count = jsonObject.getInt("good_count");
		is_good = jsonObject.getInt("is_good");
	}
}
