/*
 * Holds an order review, made of comment text and an Integer score, both parsed from JSON by
 * jsonToBean.
 */
package com.gartetro.yxzj.bean.goodorders;

import com.gartetro.yxzj.bean.AbstractBean;
import com.keertech.core.jsonex.JSONObject;

/**
 * 订单评价
 */
public class Order_Remark extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private String comment_content;
	/**
	 * Boxed, so it is null until jsonToBean or the setter runs, and the class enforces no range on
	 * the score.
	 */
	private Integer comment_score;

	public String getComment_content() {
		return comment_content;
	}

	public void setComment_content(String comment_content) {
		this.comment_content = comment_content;
	}

	public Integer getComment_score() {
		return comment_score;
	}

	public void setComment_score(Integer comment_score) {
		this.comment_score = comment_score;
	}

	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		comment_content = jsonObject.getString("comment_content");
		comment_score = jsonObject.getInt("comment_score");
	}
}
