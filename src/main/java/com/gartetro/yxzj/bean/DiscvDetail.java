/*
 * Holds one item with an id, title, content, two counters, an is_good flag and a list of DiscvImg
 * images, parsed from a JSON object string. jsonToBean fills every field and builds the image
 * list. It does this by turning each array element back into JSON text and passing it to
 * DiscvImg.jsonToBean.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.discover.DiscvImg;

import java.util.ArrayList;
import java.util.List;

public class DiscvDetail extends AbstractBean {
	private String news_id;
	private String news_title;
	private String news_content;
	private Integer comment_count;
	private Integer good_count;
	private Integer is_good;
	private List<DiscvImg> image_list;
		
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
	public String getNews_content() {
		return news_content;
	}
	public void setNews_content(String news_content) {
		this.news_content = news_content;
	}
	public void setGood_count(Integer good_count) {
		this.good_count = good_count;
	}
	public void setComment_count(Integer comment_count) {
		this.comment_count = comment_count;
	}
	
	
	public List<DiscvImg> getImage_list() {
		return image_list;
	}
	public void setImage_list(List<DiscvImg> image_list) {
		this.image_list = image_list;
	}
	/**
	 * Unboxes the Integer field, so this may only be called once good_count holds a value; a null
	 * count throws NullPointerException here.
	 */
	public int getGood_count() {
		return good_count;
	}
	/**
	 * Overloads the Integer setter. An int argument picks this version and an Integer argument
	 * picks the other, and both store into the same field.
	 */
	public void setGood_count(int good_count) {
		this.good_count = good_count;
	}
	/**
	 * Like getGood_count, this unboxes, so a null comment_count throws NullPointerException.
	 */
	public int getComment_count() {
		return comment_count;
	}
	public void setComment_count(int comment_count) {
		this.comment_count = comment_count;
	}

	public Integer getIs_good() {
		return is_good;
	}
	public void setIs_good(Integer isGood) {
		this.is_good = isGood;
	}
	
	@Override
	public String toString() {
		return "DiscvDetail{news_id='" + news_id + "', news_title='"
				+ news_title + "', news_content='" + news_content
				+ "', image_list=" + image_list + ", good_count=" + good_count
				+ ", comment_count=" + comment_count + ", is_good=" + is_good
				+ "}";
	}
	@Override
	public void jsonToBean(String jsonString) {
		super.jsonToBean(jsonString);
		
		jsonObject = JSONObject.fromObject(jsonString);
		news_id = jsonObject.getString("news_id");
		news_title = jsonObject.getString("news_title");
		good_count = jsonObject.getInt("good_count");
		news_content = jsonObject.getString("news_content");
		comment_count = jsonObject.getInt("comment_count");
		is_good = jsonObject.getInt("is_good");

		JSONArray jsonArray = jsonObject.getJSONArray("image_list");
		// Any non-null array, even an empty one, replaces image_list with a new list, so an item
		// with no images gets an empty list rather than null.
		if (jsonArray != null) {
			image_list = new ArrayList<DiscvImg>();
			for (int i = 0; i < jsonArray.size(); i++) {
				DiscvImg img = new DiscvImg();
				JSONObject jo = jsonArray.getJSONObject(i);
				// Each element is turned back into its JSON text so that DiscvImg parses it with
				// its own jsonToBean.
				img.jsonToBean(jo.toString());
				image_list.add(img);
			}
		}			
	}
}
