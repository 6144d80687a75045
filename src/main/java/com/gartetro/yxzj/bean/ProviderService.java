/*
 * Describes one service a merchant sells, with its group, prices, count and type, parsed from
 * JSON, plus a selection flag kept on the client. jsonToBean copies eleven keys into fields;
 * isSelected is never read from JSON and only setIsSelected changes it.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

/**
 * 商家 售卖服务
 *
 */
public class ProviderService extends AbstractBean
{
    private static final long serialVersionUID = 1L;

    private String service_id;
    private String service_desc;
    private String service_group; //服务组id
    private String service_group_name;
    private String service_name;
    private String service_icon_image;
    /**
     * market_price and provider_price are separate doubles from JSON; no discount is derived from
     * them here.
     */
    private Double market_price;
    private Double provider_price;
    private Integer service_count;
    private String service_type; //服务项类型
    private String service_type_name;

    /**
     * Starts false on a new object and is not touched by jsonToBean, so re-parsing an existing
     * bean keeps its selection.
     */
    private boolean isSelected;

    public boolean isSelected()
    {
        return isSelected;
    }

    /**
     * The only writer of isSelected; the getter pairing with it is isSelected().
     */
    public void setIsSelected(boolean isSelected)
    {
        this.isSelected = isSelected;
    }

    public String getService_type()
    {
        return service_type;
    }

    public void setService_type(String service_type)
    {
        this.service_type = service_type;
    }

    public String getService_type_name()
    {
        return service_type_name;
    }

    public void setService_type_name(String service_type_name)
    {
        this.service_type_name = service_type_name;
    }

    public Integer getService_count()
    {
        return service_count;
    }

    public void setService_count(Integer service_count)
    {
        this.service_count = service_count;
    }

    public String getService_id()
    {
        return service_id;
    }

    public void setService_id(String service_id)
    {
        this.service_id = service_id;
    }

    public String getService_group()
    {
        return service_group;
    }

    public void setService_group(String service_group)
    {
        this.service_group = service_group;
    }

    public String getService_group_name()
    {
        return service_group_name;
    }

    public void setService_group_name(String service_group_name)
    {
        this.service_group_name = service_group_name;
    }


    public String getService_name()
    {
        return service_name;
    }

    public void setService_name(String service_name)
    {
        this.service_name = service_name;
    }

    public String getService_icon_image()
    {
        return service_icon_image;
    }

    public void setService_icon_image(String service_icon_image)
    {
        this.service_icon_image = service_icon_image;
    }

    public Double getMarket_price()
    {
        return market_price;
    }

    public void setMarket_price(Double market_price)
    {
        this.market_price = market_price;
    }

    public Double getProvider_price()
    {
        return provider_price;
    }

    public void setProvider_price(Double provider_price)
    {
        this.provider_price = provider_price;
    }


    @Override
    public void jsonToBean(String jStr)
    {
        // The parse result replaces the inherited jsonObject field; the assignments below omit
        // this. because no parameter or local shares the field names.
        jsonObject = JSONObject.fromObject(jStr);

        service_id = jsonObject.getString("service_id");
        service_desc = jsonObject.getString("service_desc");
        service_group = jsonObject.getString("service_group");
        service_group_name = jsonObject.getString("service_group_name");
        service_name = jsonObject.getString("service_name");
        service_icon_image = jsonObject.getString("service_icon_image");
        // getDouble and getInt results are boxed into the Double and Integer fields.
        market_price = jsonObject.getDouble("market_price");
        provider_price = jsonObject.getDouble("provider_price");
        service_count = jsonObject.getInt("service_count");
        service_type = jsonObject.getString("service_type");
        service_type_name = jsonObject.getString("service_type_name");
    }
}
