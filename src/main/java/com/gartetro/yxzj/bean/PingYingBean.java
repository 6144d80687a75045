/*
 * Adds a pinyin form of a name and a letter field for beans to inherit; it has no JSON parsing of
 * its own.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.json.JsonField;

/**
 * 拼音姓名父类
 *
 */
public class PingYingBean extends AbstractBean
{

	private static final long serialVersionUID = 1L;

	/**
	 * Both fields carry JsonField(ignore = true) and are set only through the setters below.
	 */
	@JsonField(ignore = true)
	protected String pinyinName;
	@JsonField(ignore = true)
	protected String litter;

	public String getPinyinName()
	{
		return pinyinName;
	}

	public void setPinyinName(String pinyinName)
	{
		this.pinyinName = pinyinName;
	}

	public String getLitter()
	{
		return litter;
	}

	public void setLitter(String litter)
	{
		this.litter = litter;
	}

}
