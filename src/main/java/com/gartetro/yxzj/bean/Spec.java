/*
 * Describes one product specification with its prices and a list of detail attributes, and
 * converts it to and from JSON. jsonToBean runs the base parsing, reads the scalar keys from its
 * own parse, and builds each Spec_Detail from one element of the spec_details_list array by
 * calling that detail's jsonToBean. beanToJson lets the base class write first and then puts the
 * scalar fields into the inherited jsonObject. The selected flag is never read from or written to
 * JSON, so it holds only in-memory state set through its setter.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品规格实体类
 */

public class Spec extends AbstractBean {
	private static final long serialVersionUID = 1L;

	private String spec_id;
	private String spec_code;//商品规格编号
	private String spec_name;//商品规格名称
	private String spec_desc;//商品规格简述
	private Integer spec_count;//规格根据需求量

	private String spec_image;//规格图片地址

	private Double spec_price;//规格实际(货币)价格
	private Double spec_integral;//规格实际(积分)价格

	/**
	 * Left unchanged by jsonToBean when getJSONArray returns null, and not written by beanToJson.
	 */
	private List<Spec_Detail> spec_details_list;//规格细项

	private boolean selected; //选中状态标记


	public Double getSpec_integral() {
		return spec_integral;
	}

	public void setSpec_integral(Double spec_integral) {
		this.spec_integral = spec_integral;
	}

	public Double getSpec_price() {
		return spec_price;
	}

	public void setSpec_price(Double spec_price) {
		this.spec_price = spec_price;
	}

	public String getSpec_id() {
		return spec_id;
	}

	public void setSpec_id(String spec_id) {
		this.spec_id = spec_id;
	}

	public String getSpec_code() {
		return spec_code;
	}

	public void setSpec_code(String spec_code) {
		this.spec_code = spec_code;
	}

	public String getSpec_name() {
		return spec_name;
	}

	public void setSpec_name(String spec_name) {
		this.spec_name = spec_name;
	}

	public String getSpec_desc() {
		return spec_desc;
	}

	public void setSpec_desc(String spec_desc) {
		this.spec_desc = spec_desc;
	}

	public Integer getSpec_count() {
		return spec_count;
	}

	public void setSpec_count(Integer spec_count) {
		this.spec_count = spec_count;
	}

	public String getSpec_image() {
		return spec_image;
	}

	public void setSpec_image(String spec_image) {
		this.spec_image = spec_image;
	}

	public List<Spec_Detail> getSpec_details_list() {
		return spec_details_list;
	}

	public void setSpec_details_list(List<Spec_Detail> spec_details) {
		this.spec_details_list = spec_details;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public void jsonToBean(String json) {
		super.jsonToBean(json);
		// This local variable shadows the inherited jsonObject, so the parse is used only for
		// reading here; the inherited field keeps whatever super.jsonToBean left in it.
		JSONObject jsonObject = JSONObject.fromObject(json);
		spec_id = jsonObject.getString("spec_id");
		spec_code = jsonObject.getString("spec_code");
		spec_name = jsonObject.getString("spec_name");
		spec_desc = jsonObject.getString("spec_desc");
		spec_count = jsonObject.getInt("spec_count");
		spec_image = jsonObject.getString("spec_image");
		spec_price = jsonObject.getDouble("spec_price");
		spec_integral = jsonObject.getDouble("spec_integral");

		JSONArray spe_detail_Array = jsonObject.getJSONArray("spec_details_list");
		if (spe_detail_Array != null) {
			// A fresh list replaces any earlier one, so parsing again does not append to old
			// details; an array of two objects yields a list of two Spec_Detail in array order.
			spec_details_list = new ArrayList<com.gartetro.yxzj.bean.Spec_Detail>();
			for (int index = 0; index < spe_detail_Array.size(); index++) {
				Spec_Detail d = new Spec_Detail();
				JSONObject json1 = spe_detail_Array.getJSONObject(index);
				// Each element is turned back into text and parsed again by the detail's own
				// jsonToBean.
				d.jsonToBean(json1.toString());
				spec_details_list.add(d);
			}
		}
	}

	@Override
	public String beanToJson() {
		super.beanToJson();
		// Only the eight scalar fields are put here; the detail list and selected flag are absent
		// from the returned text.
		jsonObject.put("spec_id", spec_id);
		jsonObject.put("spec_code", spec_code);
		jsonObject.put("spec_name", spec_name);
		jsonObject.put("spec_desc", spec_desc);
		jsonObject.put("spec_count", spec_count);
		jsonObject.put("spec_image", spec_image);
		jsonObject.put("spec_price", spec_price);
		jsonObject.put("spec_integral", spec_integral);
		return jsonObject.toString();
	}
}
