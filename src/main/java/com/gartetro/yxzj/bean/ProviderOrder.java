/*
 * Holds a summary of one merchant order parsed from JSON, with the merchant nested as a Provider.
 * jsonToBean copies seven order keys into fields, then passes the nested provider object back as a
 * string to a new Provider's jsonToBean.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

/**
 * 订单(商家)
 *
 */
public class ProviderOrder extends AbstractBean
{

    private static final long serialVersionUID = 1L;

    protected String order_id;
    protected Double order_pay_price;
    protected String order_code;
    protected String order_status;
    protected String order_status_name;
    protected Integer order_service_count;
    protected String order_url;


    /**
     * Set from the nested provider key; keeps its earlier value when that key yields no object.
     */
    protected Provider provider;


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

    public String getOrder_url()
    {
        return order_url;
    }

    public void setOrder_url(String order_url)
    {
        this.order_url = order_url;
    }

    public Provider getProvider()
    {
        return provider;
    }

    public void setProvider(Provider provider)
    {
        this.provider = provider;
    }


    @Override
    public void jsonToBean(String jStr)
    {
        // The parse result replaces the inherited jsonObject field before the keys are read.
        jsonObject = JSONObject.fromObject(jStr);

        this.order_id = jsonObject.getString("order_id");
        this.order_pay_price = jsonObject.getDouble("order_pay_price");
        this.order_code = jsonObject.getString("order_code");
        this.order_status = jsonObject.getString("order_status");
        this.order_status_name = jsonObject.getString("order_status_name");
        this.order_service_count = jsonObject.getInt("order_service_count");
        this.order_url = jsonObject.getString("order_url");

        // A new Provider is built only for a non-null provider object; otherwise the field is left
        // unchanged, null on a fresh order.
        JSONObject providerObject = jsonObject.getJSONObject("provider");
        if (providerObject != null)
        {
            this.provider = new Provider();
            // Reserializing the nested object lets Provider parse it with its own thirteen keys.
            this.provider.jsonToBean(providerObject.toString());
        }
    }
}
