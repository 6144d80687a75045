/*
 * Extends the merchant record for rescue orders with an is_use_provider value and its own
 * provider_mobile field that hides Provider's. jsonToBean runs Provider's parse first, then parses
 * the string again into the inherited jsonObject and reads the two extra keys. Both mobile fields
 * thus hold the same parsed value until setProvider_mobile changes only this class's copy.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

/**
 * 救援商家
 *
 */
public class Rescue_Provider extends Provider
{
    private static final long serialVersionUID = 1L;

    private String provider_mobile;
    /**
     * Kept as the raw integer from getInt; nothing here interprets its values.
     */
    private Integer is_use_provider;

    public Integer getIs_use_provider()
    {
        return is_use_provider;
    }

    public void setIs_use_provider(Integer is_use_provider)
    {
        this.is_use_provider = is_use_provider;
    }

    @Override
    public String getProvider_mobile()
    {
        return provider_mobile;
    }

    @Override
    public void setProvider_mobile(String provider_mobile)
    {
        this.provider_mobile = provider_mobile;
    }

    @Override
    public void jsonToBean(String json)
    {
        super.jsonToBean(json);
        jsonObject = JSONObject.fromObject(json);
        this.provider_mobile = jsonObject.getString("provider_mobile");
        this.is_use_provider = jsonObject.getInt("is_use_provider");
    }

}
