/*
 * Holds one help entry, a title and its content from JSON, plus a selection flag that jsonToBean
 * never assigns.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

/**
 * 帮助中心
 */
public class HelpCenter extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private String help_title;
	private String help_content;
	/**
	 * Client-only state, false until setIsSelected is called; parsing does not reset it.
	 */
	private boolean isSelected;

	public String getHelp_title() {
		return help_title;
	}

	public void setHelp_title(String help_title) {
		this.help_title = help_title;
	}

	public String getHelp_content() {
		return help_content;
	}

	public void setHelp_content(String help_content) {
		this.help_content = help_content;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	@Override
	public void jsonToBean(String json) {
		// Both values are read with getString; nothing else is taken from the JSON.
		jsonObject = JSONObject.fromObject(json);
		help_title = jsonObject.getString("help_title");
		help_content = jsonObject.getString("help_content");
	}
}
