/*
 * Holds one selectable value of an option (id, company code, code, name and a default marker) as
 * strings; OptionBean creates one per element of its option_value_list and fills it through
 * jsonToBean.
 */
package com.gartetro.yxzj.bean.insurance;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

public class OptionValueBean extends AbstractBean {
	private String option_value_id;
	private String option_value_company_code;
	private String option_value_code;
	private String option_value_name;
	/**
	 * Kept as the raw JSON string with no conversion to boolean, so callers compare it as text.
	 */
	private String is_default;

	public String getOption_value_id() {
		return option_value_id;
	}

	public void setOption_value_id(String option_value_id) {
		this.option_value_id = option_value_id;
	}

	public String getOption_value_company_code() {
		return option_value_company_code;
	}

	public void setOption_value_company_code(String option_value_company_code) {
		this.option_value_company_code = option_value_company_code;
	}

	public String getOption_value_code() {
		return option_value_code;
	}

	public void setOption_value_code(String option_value_code) {
		this.option_value_code = option_value_code;
	}

	public String getOption_value_name() {
		return option_value_name;
	}

	public void setOption_value_name(String option_value_name) {
		this.option_value_name = option_value_name;
	}

	public String getIs_default() {
		return is_default;
	}

	public void setIs_default(String is_default) {
		this.is_default = is_default;
	}

	/**
	 * Skips the parent parse; it replaces the inherited jsonObject and copies five same-named
	 * keys, so calling it again overwrites all five fields.
	 */
	@Override
	public void jsonToBean(String bean) {
		jsonObject = JSONObject.fromObject(bean);
		option_value_id = jsonObject.getString("option_value_id");
		option_value_company_code = jsonObject
				.getString("option_value_company_code");
		option_value_code = jsonObject.getString("option_value_code");
		option_value_name = jsonObject.getString("option_value_name");
		is_default = jsonObject.getString("is_default");
	}
}
