/*
 * Public fields allow direct assignment, and only name and phone have getters. The selection flag
 * starts false and changes only through setIsSelected.
 */
package com.gartetro.yxzj.bean;

/**
 * 手机通讯录联系人。值由通讯录查询直接填入，没有jsonToBean。
 */
public class ContactMember extends PingYingBean
{
	private static final long serialVersionUID = 1L;

	public int contact_id;          //通讯录ID
	public String contact_name;     //联系人姓名
	public String contact_phone;    //手机号
	/**
	 * Letter used to group and order entries in a list.
	 */
	public String sortKey;          //排序字母

	/** 列表中的选中状态，只在客户端使用 */
	private boolean isSelected;

	public String getContact_name()
	{
		return contact_name;
	}

	public String getContact_phone()
	{
		return contact_phone;
	}

	public boolean isSelected()
	{
		return isSelected;
	}

	/**
	 * The setter is named setIsSelected, not setSelected, matching the other selectable beans.
	 */
	public void setIsSelected(boolean isSelected)
	{
		this.isSelected = isSelected;
	}
}
