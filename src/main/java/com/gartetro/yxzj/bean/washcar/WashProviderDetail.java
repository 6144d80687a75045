/*
 * Extends a wash provider with an image gallery and a comment list. jsonToBean first stores a
 * parse in the inherited jsonObject field. WashProvider.jsonToBean then fills the base fields and
 * parses the same text into that field again. Finally provider_mobile is read, and Detail_Image
 * and Provider_RemarkDetail lists are built from two arrays, each element parsed by its own
 * class's jsonToBean.
 */
package com.gartetro.yxzj.bean.washcar;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.Detail_Image;
import com.gartetro.yxzj.bean.maintance.Provider_RemarkDetail;

import java.util.ArrayList;
import java.util.List;

/** 洗车服务商详情 */
public class WashProviderDetail extends WashProvider{
	
	private static final long serialVersionUID = 1L;
	private List<Detail_Image> provider_image_list; // 服务供应商图片
	private List<Provider_RemarkDetail> comment_list; // 评论
	
	/**
	 * Reads and writes the same protected field as the inherited accessors, so it behaves as
	 * WashProvider's does.
	 */
	@Override
	public String getProvider_mobile() {
		return provider_mobile;
	}

	@Override
	public void setProvider_mobile(String provider_mobile) {
		this.provider_mobile = provider_mobile;
	}

	public List<Detail_Image> getProvider_image_list() {
		return provider_image_list;
	}
	public void setProvider_image_list(List<Detail_Image> provider_image_list) {
		this.provider_image_list = provider_image_list;
	}
	
	public List<Provider_RemarkDetail> getComment_list() {
		return comment_list;
	}
	public void setComment_list(List<Provider_RemarkDetail> comment_list) {
		this.comment_list = comment_list;
	}
	
	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		super.jsonToBean(json);
		// Reassigns the value that super.jsonToBean already read from the same key.
		provider_mobile = jsonObject.getString("provider_mobile");
		JSONArray provider_img_list_array = jsonObject.getJSONArray("provider_image_list");
		// A null array leaves the earlier list in place. Otherwise a new list replaces it, with
		// one element per array entry, in order.
		if (provider_img_list_array != null) {
			provider_image_list = new ArrayList<Detail_Image>();
			for (int i = 0; i < provider_img_list_array.size(); i++) {
				Detail_Image d = new Detail_Image();
				JSONObject json1 = provider_img_list_array.getJSONObject(i);
				d.jsonToBean(json1.toString());
				provider_image_list.add(d);
			}
		}
		JSONArray comment_list_array = jsonObject.getJSONArray("comment_list");
		// Follows the same rule as the image list: a null array keeps the old comment_list,
		// otherwise the list is rebuilt from scratch.
		if (comment_list_array != null) {
			comment_list = new ArrayList<Provider_RemarkDetail>();
			for (int i = 0; i < comment_list_array.size(); i++) {
				Provider_RemarkDetail d = new Provider_RemarkDetail();
				JSONObject json1 = comment_list_array.getJSONObject(i);
				d.jsonToBean(json1.toString());
				comment_list.add(d);
			}
		}
	}

}
