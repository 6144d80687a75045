/*
 * Holds one merchant record parsed from a JSON string, plus a map marker image attached on the
 * client side. jsonToBean parses the string with the keertech JSONObject, keeps the result in the
 * inherited jsonObject field, and copies thirteen keys into the matching fields. ProviderDetail
 * and Rescue_Provider extend it and run this parse as part of their own, while ProviderOrder and
 * ProviderOrder_Detail build a Provider from their nested provider object. service_group and
 * marker_bitmap are not read from JSON, so they hold only what their setters put there.
 */
package com.gartetro.yxzj.bean;

import android.graphics.Bitmap;

import com.keertech.core.jsonex.JSONObject;

/**
 * 商家(所有)
 *
 */
public class Provider extends AbstractBean
{

    private static final long serialVersionUID = 1L;

    protected String provider_id; //商家id
    /**
     * Not filled by jsonToBean; only setService_group writes it.
     */
    protected String service_group;
    protected String provider_mobile; //商家电话
    /**
     * Kept in memory only: neither jsonToBean nor toString touches it, so it stays null until
     * setMarker_bitmap is called.
     */
    protected Bitmap marker_bitmap; //cluster画的图片
    protected String provider_type_map_image; //地图上所画的图片

    protected String provider_type_id;
    protected String provider_type_name;

    protected String provider_name; //商家名称
    protected String provider_address; //商家地址
    /**
     * Boxed types let coordinates, score, distance and order count stay null on an object that has
     * not been parsed yet.
     */
    protected Double longitude; //商家经度
    protected Double latitude; //商家纬度
    protected Integer provider_score; //商家评分信息
    protected String provider_image; //商家图片
    /**
     * Taken as sent in the JSON; nothing here computes it from longitude and latitude.
     */
    protected Double provider_distance; //距离

    protected Integer provider_order_count; //订单数

    public Bitmap getMarker_bitmap()
    {
        return marker_bitmap;
    }

    public void setMarker_bitmap(Bitmap marker_bitmap)
    {
        this.marker_bitmap = marker_bitmap;
    }

    /**
     * ProviderDetail and Rescue_Provider override this getter and setter to use their own
     * same-named field, so on those objects the field here is a separate copy.
     */
    public String getProvider_mobile()
    {
        return provider_mobile;
    }

    public void setProvider_mobile(String provider_mobile)
    {
        this.provider_mobile = provider_mobile;
    }

    public String getProvider_id()
    {
        return provider_id;
    }

    public void setProvider_id(String provider_id)
    {
        this.provider_id = provider_id;
    }

    public String getProvider_type_map_image()
    {
        return provider_type_map_image;
    }

    public void setProvider_type_map_image(String provider_type_map_image)
    {
        this.provider_type_map_image = provider_type_map_image;
    }

    public String getService_group()
    {
        return service_group;
    }

    public void setService_group(String service_group)
    {
        this.service_group = service_group;
    }

    public String getProvider_name()
    {
        return provider_name;
    }

    public void setProvider_name(String provider_name)
    {
        this.provider_name = provider_name;
    }

    public String getProvider_address()
    {
        return provider_address;
    }

    public void setProvider_address(String provider_address)
    {
        this.provider_address = provider_address;
    }

    public Double getLongitude()
    {
        return longitude;
    }

    public void setLongitude(Double longitude)
    {
        this.longitude = longitude;
    }

    public Double getLatitude()
    {
        return latitude;
    }

    public void setLatitude(Double latitude)
    {
        this.latitude = latitude;
    }

    public Integer getProvider_score()
    {
        return provider_score;
    }

    public void setProvider_score(Integer provider_score)
    {
        this.provider_score = provider_score;
    }

    public String getProvider_image()
    {
        return provider_image;
    }

    public void setProvider_image(String provider_image)
    {
        this.provider_image = provider_image;
    }

    public Double getProvider_distance()
    {
        return provider_distance;
    }

    public void setProvider_distance(Double provider_distance)
    {
        this.provider_distance = provider_distance;
    }

    public Integer getProvider_order_count()
    {
        return provider_order_count;
    }

    public void setProvider_order_count(Integer provider_order_count)
    {
        this.provider_order_count = provider_order_count;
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

    @Override
    public void jsonToBean(String jStr)
    {
        // The parse result replaces the inherited jsonObject field, which the subclasses'
        // jsonToBean methods also read from after calling this one.
        jsonObject = JSONObject.fromObject(jStr);
        this.provider_id = jsonObject.getString("provider_id");
        this.provider_type_map_image = jsonObject.getString("provider_type_map_image");
        this.provider_name = jsonObject.getString("provider_name");
        this.provider_address = jsonObject.getString("provider_address");
        // getDouble and getInt results are boxed into the Double and Integer fields.
        this.longitude = jsonObject.getDouble("longitude");
        this.latitude = jsonObject.getDouble("latitude");
        this.provider_score = jsonObject.getInt("provider_score");
        this.provider_image = jsonObject.getString("provider_image");
        this.provider_distance = jsonObject.getDouble("provider_distance");
        this.provider_order_count = jsonObject.getInt("provider_order_count");
        // Writes Provider's own provider_mobile; the subclasses that hide this field fill their
        // copy from the same key in their own jsonToBean.
        this.provider_mobile = jsonObject.getString("provider_mobile");
        this.provider_type_id = jsonObject.getString("provider_type_id");
        this.provider_type_name = jsonObject.getString("provider_type_name");
    }

    @Override
    public String toString()
    {
        // Lists ten fields only; provider_mobile, service_group, the type id and name, and the
        // bitmap are left out of the text.
        return "Provider{" +
                "provider_id='" + provider_id + '\'' +
                ", provider_type_map_image='" + provider_type_map_image + '\'' +
                ", provider_name='" + provider_name + '\'' +
                ", provider_address='" + provider_address + '\'' +
                ", longitude=" + longitude +
                ", latitude=" + latitude +
                ", provider_score=" + provider_score +
                ", provider_image='" + provider_image + '\'' +
                ", provider_distance=" + provider_distance +
                ", provider_order_count=" + provider_order_count +
                '}';
    }
}
