/*
 * Extends the merchant record with begin and end dates, a comment count and three nested lists,
 * all parsed from the same JSON string. jsonToBean runs Provider's parse for the shared keys, then
 * reads its own scalar keys, then builds each list by handing every array element back as a string
 * to the element bean's own jsonToBean. It declares a second provider_mobile field that hides
 * Provider's, and the overridden getter and setter use only this one.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家详情
 *
 */
public class ProviderDetail extends Provider
{
    private static final long serialVersionUID = 1L;

    private String begin_date;
    private String end_date;
    private Integer provider_comment_count;

    // 属性列表
    private List<Provider_Attr> provider_attr_list;

    //服务组列表
    private List<ProviderServiceType> provider_service_type_list;

    //商家图片列表
    private List<Detail_Image> provider_image_list;


    /**
     * Hides Provider.provider_mobile; jsonToBean fills both from the same key, but
     * setProvider_mobile here changes only this copy and leaves the inherited one as parsed.
     */
    private String provider_mobile;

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

    public String getBegin_date()
    {
        return begin_date;
    }

    public void setBegin_date(String begin_date)
    {
        this.begin_date = begin_date;
    }

    public String getEnd_date()
    {
        return end_date;
    }

    public void setEnd_date(String end_date)
    {
        this.end_date = end_date;
    }

    public Integer getProvider_comment_count()
    {
        return provider_comment_count;
    }

    public void setProvider_comment_count(Integer provider_comment_count)
    {
        this.provider_comment_count = provider_comment_count;
    }

    public List<Provider_Attr> getProvider_attr_list()
    {
        return provider_attr_list;
    }

    public void setProvider_attr_list(List<Provider_Attr> provider_attr_list)
    {
        this.provider_attr_list = provider_attr_list;
    }

    public List<ProviderServiceType> getProvider_service_type_list()
    {
        return provider_service_type_list;
    }

    public void setProvider_service_type_list(List<ProviderServiceType> provider_service_type_list)
    {
        this.provider_service_type_list = provider_service_type_list;
    }

    public List<Detail_Image> getProvider_image_list()
    {
        return provider_image_list;
    }

    public void setProvider_image_list(List<Detail_Image> provider_image_list)
    {
        this.provider_image_list = provider_image_list;
    }

    @Override
    public void jsonToBean(String jStr)
    {
        // Both this parse and the one inside super.jsonToBean store into jsonObject; the reads
        // below use the object the superclass call left there, which comes from the same string.
        jsonObject = JSONObject.fromObject(jStr);
        // Fills the thirteen inherited fields first, including Provider's own provider_mobile.
        super.jsonToBean(jStr);
        this.provider_mobile = jsonObject.getString("provider_mobile");
        this.begin_date = jsonObject.getString("begin_date");
        this.end_date = jsonObject.getString("end_date");
        this.provider_comment_count = jsonObject.getInt("provider_comment_count");


        // Each list is rebuilt only when its array comes back non-null; otherwise the field keeps
        // its earlier value, null on a fresh object. An empty array gives an empty list.
        JSONArray provider_attr_list_array = jsonObject.getJSONArray("provider_attr_list");
        if (provider_attr_list_array != null)
        {
            this.provider_attr_list = new ArrayList<Provider_Attr>();
            for (int i = 0; i < provider_attr_list_array.size(); i++)
            {
                Provider_Attr d = new Provider_Attr();
                JSONObject json = provider_attr_list_array.getJSONObject(i);
                // The element is turned back into JSON text so the element bean parses it with its
                // own key list; list order follows the array order.
                d.jsonToBean(json.toString());
                this.provider_attr_list.add(d);
            }
        }

        JSONArray provider_service_list_array = jsonObject.getJSONArray("provider_service_type_list");
        if (provider_service_list_array != null)
        {
            this.provider_service_type_list = new ArrayList<ProviderServiceType>();
            for (int i = 0; i < provider_service_list_array.size(); i++)
            {
                ProviderServiceType d = new ProviderServiceType();
                JSONObject json = provider_service_list_array.getJSONObject(i);
                d.jsonToBean(json.toString());
                this.provider_service_type_list.add(d);
            }
        }

        JSONArray provider_img_list_array = jsonObject.getJSONArray("provider_image_list");
        if (provider_img_list_array != null)
        {
            this.provider_image_list = new ArrayList<Detail_Image>();
            for (int i = 0; i < provider_img_list_array.size(); i++)
            {
                Detail_Image d = new Detail_Image();
                JSONObject json = provider_img_list_array.getJSONObject(i);
                d.jsonToBean(json.toString());
                this.provider_image_list.add(d);
            }
        }
    }
}
