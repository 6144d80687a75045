/*
 * Holds one comment as six strings: comment id, account id, mini_name, the comment text,
 * reply_mini_name and group_id. They are parsed together by jsonToBean or set one at a time by the
 * setters.
 */
package com.gartetro.yxzj.bean.discover;

import com.gartetro.yxzj.bean.AbstractBean;
import com.keertech.core.jsonex.JSONObject;

/**
 * 评论
 */
public class New_Comment extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private String comment_id;
	private String account_id;
	private String mini_name;
	private String comment_content;
	private String reply_mini_name;
	private String group_id;

	public String getComment_id() {
		return comment_id;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public String getAccount_id() {
		return account_id;
	}

	public void setAccount_id(String account_id) {
		this.account_id = account_id;
	}

	public String getMini_name() {
		return mini_name;
	}

	public void setMini_name(String mini_name) {
		this.mini_name = mini_name;
	}

	public String getComment_content() {
		return comment_content;
	}

	public void setComment_content(String comment_content) {
		this.comment_content = comment_content;
	}

	public String getReply_mini_name() {
		return reply_mini_name;
	}

	public void setReply_mini_name(String reply_mini_name) {
		this.reply_mini_name = reply_mini_name;
	}

	public String getGroup_id() {
		return group_id;
	}

	public void setGroup_id(String group_id) {
		this.group_id = group_id;
	}

	/**
	 * Copies six string keys in one pass. Every call overwrites all of them plus the inherited
	 * jsonObject, so reusing an instance drops the previous comment's values.
	 */
	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		comment_id = jsonObject.getString("comment_id");
		account_id = jsonObject.getString("account_id");
		mini_name = jsonObject.getString("mini_name");
		comment_content = jsonObject.getString("comment_content");
		reply_mini_name = jsonObject.getString("reply_mini_name");
		group_id = jsonObject.getString("group_id");
	}
}
