/*
 * Holds one rebate choice (id, name, content, icon and remark, all strings copied from same-named
 * JSON keys) plus a selection flag that parsing never touches, so re-parsing keeps the current
 * selection.
 */
package com.gartetro.yxzj.bean.insurance;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

public class InsuranceRebateType extends AbstractBean {
	private static final long serialVersionUID = 1L;
	private String rebate_type_id;
	private String rebate_type_name;
	private String rebate_type_content;
	private String rebate_type_icon;
	private String remark;
	/**
	 * Defaults to false; only setIsSelected changes it.
	 */
	private boolean isSelected; // 是否被选中

	public boolean isSelected() {
		return isSelected;
	}

	/**
	 * The setter is named setIsSelected while the getter is isSelected, so callers must use these
	 * two names as written.
	 */
	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getRebate_type_id() {
		return rebate_type_id;
	}

	public void setRebate_type_id(String rebate_type_id) {
		this.rebate_type_id = rebate_type_id;
	}

	public String getRebate_type_name() {
		return rebate_type_name;
	}

	public void setRebate_type_name(String rebate_type_name) {
		this.rebate_type_name = rebate_type_name;
	}

	public String getRebate_type_content() {
		return rebate_type_content;
	}

	public void setRebate_type_content(String rebate_type_content) {
		this.rebate_type_content = rebate_type_content;
	}

	public String getRebate_type_icon() {
		return rebate_type_icon;
	}

	public void setRebate_type_icon(String rebate_type_icon) {
		this.rebate_type_icon = rebate_type_icon;
	}

	/**
	 * Parses into a local object rather than the inherited jsonObject, so jsonObject holds only
	 * what the parent call left there; the parent's parsed result is not reused.
	 */
	@Override
	public void jsonToBean(String json) {
		super.jsonToBean(json);
		JSONObject jo = JSONObject.fromObject(json);
		rebate_type_id = jo.getString("rebate_type_id");
		rebate_type_name = jo.getString("rebate_type_name");
		rebate_type_content = jo.getString("rebate_type_content");
		remark = jo.getString("remark");
		rebate_type_icon = jo.getString("rebate_type_icon");
	}
}
