/*
 * Holds one name and value pair describing a merchant, parsed from JSON; ProviderDetail builds one
 * of these for each element of its provider_attr_list array.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

/**
 * 商家属性
 *
 */
public class Provider_Attr extends AbstractBean
{
    private static final long serialVersionUID = 1L;

    private String provider_attr_name; //属性名
    private String provider_attr_value; //属性值

    public String getProvider_attr_name()
    {
        return provider_attr_name;
    }

    public void setProvider_attr_name(String provider_attr_name)
    {
        this.provider_attr_name = provider_attr_name;
    }

    public String getProvider_attr_value()
    {
        return provider_attr_value;
    }

    public void setProvider_attr_value(String provider_attr_value)
    {
        this.provider_attr_value = provider_attr_value;
    }


    @Override
    public void jsonToBean(String jStr)
    {

        // Only the two attribute keys are read; the parsed object stays in the inherited
        // jsonObject field.
        jsonObject = JSONObject.fromObject(jStr);
        this.provider_attr_name = jsonObject.getString("provider_attr_name");
        this.provider_attr_value = jsonObject.getString("provider_attr_value");
    }
}
