/*
 * Holds one review of a service provider. jsonToBean parses a JSON string, keeps it in the
 * inherited jsonObject field, and copies the keys mini_name, head_image, comment_content,
 * create_time and order_score into the fields of the same names. The getters read those fields,
 * and the setters let callers change them afterwards.
 */
package com.gartetro.yxzj.bean.maintance;

import com.gartetro.yxzj.bean.AbstractBean;
import com.keertech.core.jsonex.JSONObject;

/**
 * 服务商评价
 */
public class Provider_RemarkDetail extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private String mini_name;
	private String head_image;
	private String comment_content;
	private String create_time;
	private Double order_score;

	public String getMini_name() {
		return mini_name;
	}

	public void setMini_name(String mini_name) {
		this.mini_name = mini_name;
	}

	public String getHead_image() {
		return head_image;
	}

	public void setHead_image(String head_image) {
		this.head_image = head_image;
	}

	public String getComment_content() {
		return comment_content;
	}

	public void setComment_content(String comment_content) {
		this.comment_content = comment_content;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public Double getOrder_score() {
		return order_score;
	}

	public void setOrder_score(Double order_score) {
		this.order_score = order_score;
	}

	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		mini_name = jsonObject.getString("mini_name");
		head_image = jsonObject.getString("head_image");
		comment_content = jsonObject.getString("comment_content");
		// create_time is kept as the raw string; no date parsing or formatting happens here.
		create_time = jsonObject.getString("create_time");
		// order_score is read as a double, so fractional scores are kept as they are.
		order_score = jsonObject.getDouble("order_score");
	}
}
