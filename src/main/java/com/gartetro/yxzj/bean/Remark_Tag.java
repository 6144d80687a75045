/*
 * Holds one review tag's text parsed from JSON, with a selection flag that jsonToBean never
 * touches, so a value set with setIsSelected survives a re-parse.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

/**
 * 评价标签类型
 */
public class Remark_Tag extends AbstractBean
{
    private static final long serialVersionUID = 1L;

    private String tag_content; //标签内容
    private boolean isSelected;

    public String getTag_content()
    {
        return tag_content;
    }

    public void setTag_content(String tag_content)
    {
        this.tag_content = tag_content;
    }

    public boolean isSelected()
    {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected)
    {
        this.isSelected = isSelected;
    }

    @Override
    public void jsonToBean(String jStr)
    {
        jsonObject = JSONObject.fromObject(jStr);
        this.tag_content = jsonObject.getString("tag_content");
    }
}
