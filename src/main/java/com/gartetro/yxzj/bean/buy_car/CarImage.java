package com.gartetro.yxzj.bean.buy_car;

import com.gartetro.yxzj.bean.AbstractBean;
import com.keertech.core.jsonex.JSONObject;

/**
 * 车辆图片
 */
public class CarImage extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private String image_url;

	public String getImage_url() {
		return image_url;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		image_url = jsonObject.getString("image_url");
	}
}
