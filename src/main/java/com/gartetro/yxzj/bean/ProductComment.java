/*
 * Holds one product comment: its id, mini_name, head_image, the comment text and the creation time
 * as a string. jsonToBean and beanToJson use the same five keys, so a parsed comment can be
 * written back out.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

/**
 * 商品评论
 *
 *
 */
public class ProductComment extends AbstractBean
{

	private static final long serialVersionUID = 1L;
	private String comment_id;
	private String mini_name;
	private String head_image;
	private String comment_content;
	private String create_time;

	public String getCreate_time()
	{
		return create_time;
	}

	public void setCreate_time(String create_time)
	{
		this.create_time = create_time;
	}

	public String getComment_id()
	{
		return comment_id;
	}

	public void setComment_id(String comment_id)
	{
		this.comment_id = comment_id;
	}

	public String getMini_name()
	{
		return mini_name;
	}

	public void setMini_name(String mini_name)
	{
		this.mini_name = mini_name;
	}

	public String getHead_image()
	{
		return head_image;
	}

	public void setHead_image(String head_image)
	{
		this.head_image = head_image;
	}

	public String getComment_content()
	{
		return comment_content;
	}

	public void setComment_content(String comment_content)
	{
		this.comment_content = comment_content;
	}

	@Override
	public void jsonToBean(String json)
	{
		// No parent parse here; the parse is kept in the inherited jsonObject, which beanToJson
		// later writes into.
		jsonObject = JSONObject.fromObject(json);
		comment_id = jsonObject.getString("comment_id");
		mini_name = jsonObject.getString("mini_name");
		head_image = jsonObject.getString("head_image");
		comment_content = jsonObject.getString("comment_content");
		create_time = jsonObject.getString("create_time");
	}

	@Override
	public String beanToJson()
	{
		// Writes into the inherited jsonObject without calling the parent first. After a
		// jsonToBean call, any other keys of the parsed JSON stay in the output, and these five
		// take the current field values.
		jsonObject.put("comment_id", comment_id);
		jsonObject.put("mini_name", mini_name);
		jsonObject.put("head_image", head_image);
		jsonObject.put("comment_content", comment_content);
		jsonObject.put("create_time", create_time);
		return jsonObject.toString();
	}
}
