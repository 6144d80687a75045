/*
 * Parses a package offer from JSON into a Double discount, an Integer brand flag and a list of
 * InsuComboItem entries, one per array element.
 */
package com.gartetro.yxzj.bean.insurance;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

import java.util.ArrayList;
import java.util.List;

public class InsurancePackageItem extends AbstractBean {
	private Double syx_discount;
	private Integer is_appoint_brand;
	private List<InsuComboItem> option_list;

	public Double getSyx_discount() {
		return syx_discount;
	}

	public void setSyx_discount(Double syx_discount) {
		this.syx_discount = syx_discount;
	}

	public Integer getIs_appoint_brand() {
		return is_appoint_brand;
	}

	public void setIs_appoint_brand(Integer is_appoint_brand) {
		this.is_appoint_brand = is_appoint_brand;
	}

	public List<InsuComboItem> getOption_list() {
		return option_list;
	}

	public void setOption_list(List<InsuComboItem> option_list) {
		this.option_list = option_list;
	}

	/**
	 * The parent parse runs first, then jsonObject is replaced by a fresh parse before any key is
	 * read.
	 */
	public void jsonToBean(String bean) {
		super.jsonToBean(bean);
		jsonObject = JSONObject.fromObject(bean);
		syx_discount = jsonObject.getDouble("syx_discount");
		is_appoint_brand = jsonObject.getInt("is_appoint_brand");
		JSONArray options = jsonObject.getJSONArray("option_list");
		// A null or empty array leaves option_list unassigned, which is null on a new bean, so
		// callers see null rather than an empty list.
		if (options != null && options.size() > 0) {
			option_list = new ArrayList<InsuComboItem>();
			for (int i = 0; i < options.size(); i++) {
				InsuComboItem d = new InsuComboItem();
				JSONObject j = options.getJSONObject(i);
				// The element is turned back into JSON text because the child's jsonToBean takes a
				// String.
				d.jsonToBean(j.toString());
				option_list.add(d);
			}
		}
	}
}
