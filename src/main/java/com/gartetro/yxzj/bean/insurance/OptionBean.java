/*
 * Parses one insurance option definition: nine descriptive strings (ids, type and class with their
 * names, display type, company code and option code) plus an ArrayList of OptionValueBean choices.
 * jsonToBean fills all of them from one JSON object and hands each element of option_value_list,
 * re-serialized to text, to a new OptionValueBean, so one call builds the option and every choice.
 */
package com.gartetro.yxzj.bean.insurance;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

import java.util.ArrayList;

public class OptionBean extends AbstractBean {
	private String option_id;
	private String option_type;
	private String option_type_name;
	private String option_class;
	private String option_class_name;
	private String display_type;
	private String option_company_code;
	private String option_code;
	private String option_code_name;
	/**
	 * The getter returns this same list and the setter stores the caller's reference, so editing
	 * the returned list changes this bean.
	 */
	private ArrayList<OptionValueBean> option_value_list;

	/**
	 * Skips the parent parse; only the inherited jsonObject is replaced before the nine strings
	 * and the list are read.
	 */
	@Override
	public void jsonToBean(String bean) {
		jsonObject = JSONObject.fromObject(bean);
		option_id = jsonObject.getString("option_id");
		option_type = jsonObject.getString("option_type");
		option_type_name = jsonObject.getString("option_type_name");
		option_class = jsonObject.getString("option_class");
		option_class_name = jsonObject.getString("option_class_name");
		display_type = jsonObject.getString("display_type");
		option_company_code = jsonObject.getString("option_company_code");
		option_code = jsonObject.getString("option_code");
		option_code_name = jsonObject.getString("option_code_name");
		JSONArray arr = jsonObject.getJSONArray("option_value_list");
		// Only null is checked: an empty array gives an empty list, while a null result leaves
		// option_value_list at its prior value, which is null on a new bean.
		if (arr != null) {
			option_value_list = new ArrayList<OptionValueBean>();
			for (int i = 0; i < arr.size(); i++) {
				OptionValueBean o = new OptionValueBean();
				// OptionValueBean takes a String, so the element is turned back into JSON text and
				// parsed again; a three-element array, for example, yields three beans in array
				// order.
				o.jsonToBean(arr.getJSONObject(i).toString());
				option_value_list.add(o);
			}
		}
	}

	public String getOption_id() {
		return option_id;
	}

	public void setOption_id(String option_id) {
		this.option_id = option_id;
	}

	public String getOption_type() {
		return option_type;
	}

	public void setOption_type(String option_type) {
		this.option_type = option_type;
	}

	public String getOption_type_name() {
		return option_type_name;
	}

	public void setOption_type_name(String option_type_name) {
		this.option_type_name = option_type_name;
	}

	public String getOption_class() {
		return option_class;
	}

	public void setOption_class(String option_class) {
		this.option_class = option_class;
	}

	public String getOption_class_name() {
		return option_class_name;
	}

	public void setOption_class_name(String option_class_name) {
		this.option_class_name = option_class_name;
	}

	public String getDisplay_type() {
		return display_type;
	}

	public void setDisplay_type(String display_type) {
		this.display_type = display_type;
	}

	public String getOption_company_code() {
		return option_company_code;
	}

	public void setOption_company_code(String option_company_code) {
		this.option_company_code = option_company_code;
	}

	public String getOption_code() {
		return option_code;
	}

	public void setOption_code(String option_code) {
		this.option_code = option_code;
	}

	public String getOption_code_name() {
		return option_code_name;
	}

	public void setOption_code_name(String option_code_name) {
		this.option_code_name = option_code_name;
	}

	public ArrayList<OptionValueBean> getOption_value_list() {
		return option_value_list;
	}

	public void setOption_value_list(ArrayList<OptionValueBean> option_value_list) {
		this.option_value_list = option_value_list;
	}

}
