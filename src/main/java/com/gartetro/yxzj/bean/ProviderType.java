/*
 * Holds one merchant category, with its id, name and image, parsed from JSON, plus a selection
 * flag kept only on the client. jsonToBean reads the three keys and leaves isSelected as it was.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

/**
 * 商家类型
 */
public class ProviderType extends AbstractBean
{
    private static final long serialVersionUID = 1L;
    private String provider_type_id;
    private String provider_type_name;
    private String provider_type_image;

    /**
     * Not read from JSON; starts false and changes only through setIsSelected.
     */
    private boolean isSelected;

    public boolean isSelected()
    {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected)
    {
        this.isSelected = isSelected;
    }

    public String getProvider_type_id()
    {
        return provider_type_id;
    }

    public void setProvider_type_id(String provider_type_id)
    {
        this.provider_type_id = provider_type_id;
    }

    public String getProvider_type_name()
    {
        return provider_type_name;
    }

    public void setProvider_type_name(String provider_type_name)
    {
        this.provider_type_name = provider_type_name;
    }

    public String getProvider_type_image()
    {
        return provider_type_image;
    }

    public void setProvider_type_image(String provider_type_image)
    {
        this.provider_type_image = provider_type_image;
    }


    @Override
    public void jsonToBean(String jStr)
    {
        // The parse result replaces the inherited jsonObject field before the three keys are read.
        jsonObject = JSONObject.fromObject(jStr);
        this.provider_type_id = jsonObject.getString("provider_type_id");
        this.provider_type_name = jsonObject.getString("provider_type_name");
        this.provider_type_image = jsonObject.getString("provider_type_image");
    }
}
