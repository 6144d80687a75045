/*
 * Holds one quote-progress record as five strings copied from the same-named keys of a JSON
 * object; besides the setters, jsonToBean is the only place that fills them.
 */
package com.gartetro.yxzj.bean.insurance;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

public class InsurancePreviewBean extends AbstractBean {
	private String improve_mode; // 渠道方式
	private String improve_mode_desc; // 描述
	private String improve_status; // 报价状态
	private String improve_status_name; // 状态名
	/**
	 * Kept as text exactly as received; no date parsing happens here.
	 */
	private String update_time; // 更新时间

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public String getImprove_mode() {
		return improve_mode;
	}

	public void setImprove_mode(String improve_mode) {
		this.improve_mode = improve_mode;
	}

	public String getImprove_mode_desc() {
		return improve_mode_desc;
	}

	public void setImprove_mode_desc(String improve_mode_desc) {
		this.improve_mode_desc = improve_mode_desc;
	}

	public String getImprove_status() {
		return improve_status;
	}

	public void setImprove_status(String improve_status) {
		this.improve_status = improve_status;
	}

	public String getImprove_status_name() {
		return improve_status_name;
	}

	public void setImprove_status_name(String improve_status_name) {
		this.improve_status_name = improve_status_name;
	}

	/**
	 * Unlike the package and quote beans, this parse skips super.jsonToBean; it only replaces the
	 * inherited jsonObject and copies the five keys, so any state the parent would set is left
	 * untouched.
	 */
	public void jsonToBean(String bean) {
		jsonObject = JSONObject.fromObject(bean);
		improve_mode = jsonObject.getString("improve_mode");
		improve_mode_desc = jsonObject.getString("improve_mode_desc");
		improve_status = jsonObject.getString("improve_status");
		improve_status_name = jsonObject.getString("improve_status_name");
		update_time = jsonObject.getString("update_time");
	}

}
