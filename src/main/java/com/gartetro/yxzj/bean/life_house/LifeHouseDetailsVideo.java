/*
 * Holds one video URL for a product detail. It is read from the video_url key by jsonToBean or set
 * with setVideo_url.
 */
package com.gartetro.yxzj.bean.life_house;

import com.gartetro.yxzj.bean.AbstractBean;
import com.keertech.core.jsonex.JSONObject;

/**
 * 商品详情视频
 */
public class LifeHouseDetailsVideo extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private String video_url;

	public String getVideo_url() {
		return video_url;
	}

	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}

	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		video_url = jsonObject.getString("video_url");
	}
}
