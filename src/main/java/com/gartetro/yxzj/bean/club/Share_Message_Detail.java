/*
 * Holds the activity id and name carried in a shared chat message, filled either by the setters or
 * by jsonToBean.
 */
package com.gartetro.yxzj.bean.club;

import com.gartetro.yxzj.bean.AbstractBean;
import com.keertech.core.jsonex.JSONObject;

/**
 * 分享到聊天里的活动：消息extra中message_data的内容
 */
public class Share_Message_Detail extends AbstractBean
{
	private static final long serialVersionUID = 1L;

	private String activity_id;
	private String activity_name;

	public String getActivity_id()
	{
		return activity_id;
	}

	public void setActivity_id(String activity_id)
	{
		this.activity_id = activity_id;
	}

	public String getActivity_name()
	{
		return activity_name;
	}

	public void setActivity_name(String activity_name)
	{
		this.activity_name = activity_name;
	}

	/**
	 * Reads only activity_id and activity_name, and the inherited jsonObject is overwritten on
	 * every call.
	 */
	@Override
	public void jsonToBean(String jStr)
	{
		jsonObject = JSONObject.fromObject(jStr);
		this.activity_id = jsonObject.getString("activity_id");
		this.activity_name = jsonObject.getString("activity_name");
	}
}
