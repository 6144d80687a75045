/*
 * Wraps a chat share message as a type string plus a nested Share_Message_Detail. This class
 * parses no JSON itself, so both fields are set only through the setters.
 */
package com.gartetro.yxzj.bean.club;

import com.gartetro.yxzj.bean.AbstractBean;

/**
 * 聊天分享消息的extra：{"message_type":"1001","message_data":{...}}
 */
public class Share_Bean extends AbstractBean
{
	private static final long serialVersionUID = 1L;

	private String message_type;
	private Share_Message_Detail message_data;

	public String getMessage_type()
	{
		return message_type;
	}

	public void setMessage_type(String message_type)
	{
		this.message_type = message_type;
	}

	public Share_Message_Detail getMessage_data()
	{
		return message_data;
	}

	public void setMessage_data(Share_Message_Detail message_data)
	{
		this.message_data = message_data;
	}
}
