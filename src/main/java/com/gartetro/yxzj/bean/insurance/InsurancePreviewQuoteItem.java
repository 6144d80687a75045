/*
 * Parses one quote option group: a display name plus a list of priced values, each value held by
 * the inner OptionList class and parsed from one element of option_value_list.
 */
package com.gartetro.yxzj.bean.insurance;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

import java.util.ArrayList;
import java.util.List;

public class InsurancePreviewQuoteItem extends AbstractBean {
	private String option_code_name;
	private List<OptionList> option_value_list;

	public String getOption_code_name() {
		return option_code_name;
	}

	public void setOption_code_name(String option_code_name) {
		this.option_code_name = option_code_name;
	}

	public List<OptionList> getOption_value_list() {
		return option_value_list;
	}

	/**
	 * Takes an ArrayList although the field and the getter use List.
	 */
	public void setOption_value_list(ArrayList<OptionList> option_value_list) {
		this.option_value_list = option_value_list;
	}

	public void jsonToBean(String bean) {
		super.jsonToBean(bean);
		jsonObject = JSONObject.fromObject(bean);
		option_code_name = jsonObject.getString("option_code_name");
		JSONArray values = jsonObject.getJSONArray("option_value_list");
		// Only null is checked, so an empty array yields an empty list here, unlike the quote and
		// package beans, which leave their lists null.
		if (values != null) {
			option_value_list = new ArrayList<OptionList>();
			for (int i = 0; i < values.size(); i++) {
				OptionList op = new OptionList();
				JSONObject j = values.getJSONObject(i);
				op.jsonToBean(j.toString());
				option_value_list.add(op);
			}
		}
	}

	/**
	 * Non-static inner class: each instance is tied to an enclosing InsurancePreviewQuoteItem, so
	 * code outside this class must create it as item.new OptionList().
	 */
	public class OptionList extends AbstractBean {
		private String option_value_id;
		private String option_value_name;
		private Double option_price;

		public String getOption_value_id() {
			return option_value_id;
		}

		public void setOption_value_id(String option_value_id) {
			this.option_value_id = option_value_id;
		}

		public String getOption_value_name() {
			return option_value_name;
		}

		public void setOption_value_name(String option_value_name) {
			this.option_value_name = option_value_name;
		}

		public Double getOption_price() {
			return option_price;
		}

		public void setOption_price(Double option_price) {
			this.option_price = option_price;
		}

		/**
		 * Skips the parent parse and reads two strings and a Double price.
		 */
		public void jsonToBean(String bean) {
			jsonObject = JSONObject.fromObject(bean);
			option_value_id = jsonObject.getString("option_value_id");
			option_value_name = jsonObject.getString("option_value_name");
			option_price = jsonObject.getDouble("option_price");
		}
	}

}
