/*
 * Holds one id and display-name pair for a pop-up list. It is filled through the two-argument
 * constructor or the setters and does no JSON parsing of its own.
 */
package com.gartetro.yxzj.bean.club;

import com.gartetro.yxzj.bean.AbstractBean;

/**
 * 弹出列表里的一项：id和显示的名称（分类、地区、车牌等）
 */
public class Moments_Title_List_Bean extends AbstractBean
{
	private static final long serialVersionUID = 1L;

	private String id;
	private String name;

	public Moments_Title_List_Bean()
	{
	}

	public Moments_Title_List_Bean(String id, String name)
	{
		this.id = id;
		this.name = name;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}
}
