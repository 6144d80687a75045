/*
 * Base for the JSON-backed beans: subclasses override jsonToBean to parse a string into jsonObject
 * and their own fields, and beanToJson returns that object's text.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.json.JsonField;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.core.json.IJsonBean;

import java.io.Serializable;

/**
 * 实体基类
 * 
 */
public class AbstractBean implements Serializable, Cloneable, IJsonBean {

	private static final long serialVersionUID = 1L;

	@JsonField(ignore = true)
	protected JSONObject jsonObject = new JSONObject();

	@Override
	public AbstractBean clone() {
		try {
			// Object.clone makes a shallow copy, so a clone shares this jsonObject until one side
			// reassigns it.
			return (AbstractBean) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void jsonToBean(String json) {
		// to override
	}

	@Override
	public String beanToJson() {
		return jsonObject.toString();
	}

	/**
	 * 使用beanToJson返回的值
	 * 
	 * @return json.toString()
	 */
	public String beanToSimpleJsonForMgr() {
		return beanToJson();
	}

	public JSONObject getJsonObject() {
		return jsonObject;
	}
}
