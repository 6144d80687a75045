/*
 * Holds one points record and converts it to and from JSON through the inherited jsonObject field.
 * jsonToBean parses the text into that field and copies eight keys into the fields; beanToJson
 * puts the fields back into the same object and returns its text. Because beanToJson reuses
 * whatever jsonObject holds, calling jsonToBean first makes the output keep every key of the
 * parsed input, with these eight taken from the current fields.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

/**
 * 积分记录实体类
 */

public class ScoreSZ extends AbstractBean {
	private static final long serialVersionUID = 1L;

	private String record_id;
	private String action_id;
	private String action_name;
	/**
	 * Boxed Integer, but jsonToBean fills it from getInt, which yields a primitive, so after
	 * parsing it is not null.
	 */
	private Integer action_value;//积分值
	private String operation_date;

	private String reference_id;
	private String reference_type;
	private String reference_type_name;

	public String getRecord_id() {
		return record_id;
	}

	public void setRecord_id(String record_id) {
		this.record_id = record_id;
	}

	public String getAction_id() {
		return action_id;
	}

	public void setAction_id(String action_id) {
		this.action_id = action_id;
	}

	public String getAction_name() {
		return action_name;
	}

	public void setAction_name(String action_name) {
		this.action_name = action_name;
	}

	public Integer getAction_value() {
		return action_value;
	}

	public void setAction_value(Integer action_value) {
		this.action_value = action_value;
	}

	public String getOperation_date() {
		return operation_date;
	}

	public void setOperation_date(String operation_date) {
		this.operation_date = operation_date;
	}

	public String getReference_id() {
		return reference_id;
	}

	public void setReference_id(String reference_id) {
		this.reference_id = reference_id;
	}

	public String getReference_type() {
		return reference_type;
	}

	public void setReference_type(String reference_type) {
		this.reference_type = reference_type;
	}

	public String getReference_type_name() {
		return reference_type_name;
	}

	public void setReference_type_name(String reference_type_name) {
		this.reference_type_name = reference_type_name;
	}

	@Override
	public void jsonToBean(String json) {
		// Assigns the inherited jsonObject rather than a local, so beanToJson later writes into
		// this same parsed object.
		jsonObject = JSONObject.fromObject(json);
		record_id = jsonObject.getString("record_id");
		action_id = jsonObject.getString("action_id");
		action_name = jsonObject.getString("action_name");
		action_value = jsonObject.getInt("action_value");
		operation_date = jsonObject.getString("operation_date");
		reference_id = jsonObject.getString("reference_id");
		reference_type = jsonObject.getString("reference_type");
		reference_type_name = jsonObject.getString("reference_type_name");
	}

	@Override
	public String beanToJson() {
		// Writes into the inherited jsonObject without creating it, so that field must already
		// hold an object, such as the one jsonToBean leaves there.
		jsonObject.put("record_id", record_id);
		jsonObject.put("action_id", action_id);
		jsonObject.put("action_name", action_name);
		jsonObject.put("action_value", action_value);
		jsonObject.put("operation_date", operation_date);
		jsonObject.put("reference_id", reference_id);
		jsonObject.put("reference_type", reference_type);
		jsonObject.put("reference_type_name", reference_type_name);
		return jsonObject.toString();
	}
}
