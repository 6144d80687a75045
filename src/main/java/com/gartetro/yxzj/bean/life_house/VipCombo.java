/*
 * Represents a membership package as read-only data: id, name, description, content and price
 * strings, plus a list of images. These fields are filled only by jsonToBean, since the class has
 * no setters. Images are held in the nested Image class, whose image_url is written directly by
 * the outer class.
 */
package com.gartetro.yxzj.bean.life_house;

import com.gartetro.yxzj.bean.AbstractBean;
import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 会员套餐详情
 */
public class VipCombo extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private String vip_combine_id;
	private String vip_combine_name;
	private String vip_combine_desc;
	private String vip_combine_content;
	/**
	 * The price is a string here, so any numeric use needs parsing by the caller.
	 */
	private String vip_combine_price;
	/**
	 * Null until a parse receives a non-null image_list array, and each such parse replaces it
	 * with a new list.
	 */
	private List<Image> image_list;

	public String getVip_combine_id() {
		return vip_combine_id;
	}

	public String getVip_combine_name() {
		return vip_combine_name;
	}

	public String getVip_combine_desc() {
		return vip_combine_desc;
	}

	public String getVip_combine_content() {
		return vip_combine_content;
	}

	public String getVip_combine_price() {
		return vip_combine_price;
	}

	public List<Image> getImage_list() {
		return image_list;
	}

	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		vip_combine_id = jsonObject.getString("vip_combine_id");
		vip_combine_name = jsonObject.getString("vip_combine_name");
		vip_combine_desc = jsonObject.getString("vip_combine_desc");
		vip_combine_content = jsonObject.getString("vip_combine_content");
		vip_combine_price = jsonObject.getString("vip_combine_price");
		JSONArray imageArray = jsonObject.getJSONArray("image_list");
		if (imageArray != null) {
			image_list = new ArrayList<Image>();
			for (int i = 0; i < imageArray.size(); i++) {
				Image image = new Image();
				// Only image_url is read from each element, and any other keys are ignored.
				// Writing the private field works because Image is nested in VipCombo.
				image.image_url = imageArray.getJSONObject(i).getString("image_url");
				image_list.add(image);
			}
		}
	}

	/**
	 * 套餐图片
	 */
	public static class Image implements Serializable {

		private static final long serialVersionUID = 1L;

		private String image_url;

		public String getImage_url() {
			return image_url;
		}
	}
}
