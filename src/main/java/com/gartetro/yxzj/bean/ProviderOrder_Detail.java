/*
 * Holds one merchant order in full: twelve order-level values, the merchant as a Provider and the
 * sold services as a list of ProviderService beans. jsonToBean fills the scalars from the parsed
 * string, then builds the nested merchant and each service entry by passing their JSON back as a
 * string to that bean's own jsonToBean. It does not extend ProviderOrder; the shared order keys
 * are declared and read again here, along with the price breakdown, remark, creation time and pay
 * type name.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情 (商家)
 *
 */
public class ProviderOrder_Detail extends AbstractBean
{
    private static final long serialVersionUID = 1L;

    private String order_id;
    private Double order_pay_price;
    private String order_code;
    private String order_status;
    private String order_status_name;
    private Integer order_service_count;
    /**
     * order_provider_price and order_coupon_price are read as separate doubles next to
     * order_pay_price; nothing here derives one from the others.
     */
    private Double order_provider_price;
    private Double order_coupon_price;
    private String order_url;
    private String order_remark;
    /**
     * Kept as the raw string from JSON, not parsed into a date.
     */
    private String create_time;
    private String pay_type_name;

    private Provider provider;
    /**
     * Filled only when the provider_service_list array is present; entries keep the array's order.
     */
    private List<ProviderService> provider_service_list;


    public String getOrder_id()
    {
        return order_id;
    }

    public void setOrder_id(String order_id)
    {
        this.order_id = order_id;
    }

    public Double getOrder_pay_price()
    {
        return order_pay_price;
    }

    public void setOrder_pay_price(Double order_pay_price)
    {
        this.order_pay_price = order_pay_price;
    }

    public String getOrder_code()
    {
        return order_code;
    }

    public void setOrder_code(String order_code)
    {
        this.order_code = order_code;
    }

    public String getOrder_status()
    {
        return order_status;
    }

    public void setOrder_status(String order_status)
    {
        this.order_status = order_status;
    }

    public String getOrder_status_name()
    {
        return order_status_name;
    }

    public void setOrder_status_name(String order_status_name)
    {
        this.order_status_name = order_status_name;
    }

    public Integer getOrder_service_count()
    {
        return order_service_count;
    }

    public void setOrder_service_count(Integer order_service_count)
    {
        this.order_service_count = order_service_count;
    }

    public Double getOrder_provider_price()
    {
        return order_provider_price;
    }

    public void setOrder_provider_price(Double order_provider_price)
    {
        this.order_provider_price = order_provider_price;
    }

    public Double getOrder_coupon_price()
    {
        return order_coupon_price;
    }

    public void setOrder_coupon_price(Double order_coupon_price)
    {
        this.order_coupon_price = order_coupon_price;
    }

    public String getOrder_url()
    {
        return order_url;
    }

    public void setOrder_url(String order_url)
    {
        this.order_url = order_url;
    }

    public String getOrder_remark()
    {
        return order_remark;
    }

    public void setOrder_remark(String order_remark)
    {
        this.order_remark = order_remark;
    }

    public String getCreate_time()
    {
        return create_time;
    }

    public void setCreate_time(String create_time)
    {
        this.create_time = create_time;
    }

    public String getPay_type_name()
    {
        return pay_type_name;
    }

    public void setPay_type_name(String pay_type_name)
    {
        this.pay_type_name = pay_type_name;
    }

    public Provider getProvider()
    {
        return provider;
    }

    public void setProvider(Provider provider)
    {
        this.provider = provider;
    }

    public List<ProviderService> getProvider_service_list()
    {
        return provider_service_list;
    }

    public void setProvider_service_list(List<ProviderService> provider_service_list)
    {
        this.provider_service_list = provider_service_list;
    }

    @Override
    public void jsonToBean(String jStr)
    {
        // The parse result replaces the inherited jsonObject field.
        jsonObject = JSONObject.fromObject(jStr);

        this.order_id = jsonObject.getString("order_id");
        this.order_pay_price = jsonObject.getDouble("order_pay_price");
        this.order_code = jsonObject.getString("order_code");
        this.order_status = jsonObject.getString("order_status");
        this.order_status_name = jsonObject.getString("order_status_name");
        this.order_service_count = jsonObject.getInt("order_service_count");
        this.order_provider_price = jsonObject.getDouble("order_provider_price");
        this.order_coupon_price = jsonObject.getDouble("order_coupon_price");
        this.order_url = jsonObject.getString("order_url");
        this.order_remark = jsonObject.getString("order_remark");
        this.create_time = jsonObject.getString("create_time");
        this.pay_type_name = jsonObject.getString("pay_type_name");

        // The merchant is rebuilt only for a non-null provider object; otherwise the field keeps
        // its earlier value, null on a fresh object.
        JSONObject providerObject = jsonObject.getJSONObject("provider");
        if (providerObject != null)
        {
            this.provider = new Provider();
            this.provider.jsonToBean(providerObject.toString());
        }

        // A non-null array always yields a new list, empty for an empty array; a null array leaves
        // the old list in place.
        JSONArray provider_service_list_array = jsonObject.getJSONArray("provider_service_list");
        if (provider_service_list_array != null)
        {
            this.provider_service_list = new ArrayList<ProviderService>();
            for (int i = 0; i < provider_service_list_array.size(); i++)
            {
                ProviderService d = new ProviderService();
                JSONObject json = provider_service_list_array.getJSONObject(i);
                // Each ProviderService reads its own eleven keys from the element's JSON text, and
                // its isSelected flag starts false because jsonToBean does not set it.
                d.jsonToBean(json.toString());
                this.provider_service_list.add(d);
            }
        }
    }

}
