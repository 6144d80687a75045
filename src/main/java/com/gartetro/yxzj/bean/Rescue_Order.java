/*
 * Holds a rescue order: the car's position and address, the rescue type, the current status with
 * its time, the creation time and the merchant handling it as a Rescue_Provider. jsonToBean first
 * runs the inherited AbstractBean parse, then parses the string again into a local object and
 * copies ten keys. It ends by building the nested merchant, passing the provider object back as a
 * string to Rescue_Provider's jsonToBean.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

/**
 * 救援订单
 *
 */
public class Rescue_Order extends AbstractBean
{

    private static final long serialVersionUID = 1L;

    private String order_id;
    /**
     * The car's position, kept apart from the merchant coordinates held inside provider.
     */
    private Double car_longitude;
    private Double car_latitude;
    private String car_address;
    private String rescue_type_id;
    private String rescue_type_name;
    private String status;
    private String status_name;
    /**
     * status_time and create_time stay as the raw strings from JSON.
     */
    private String status_time;
    private String create_time;
    /**
     * Typed as Rescue_Provider so the nested merchant also carries is_use_provider and its own
     * provider_mobile copy.
     */
    private Rescue_Provider provider;

    public String getOrder_id()
    {
        return order_id;
    }

    public void setOrder_id(String order_id)
    {
        this.order_id = order_id;
    }

    public Double getCar_longitude()
    {
        return car_longitude;
    }

    public void setCar_longitude(Double car_longitude)
    {
        this.car_longitude = car_longitude;
    }

    public Double getCar_latitude()
    {
        return car_latitude;
    }

    public void setCar_latitude(Double car_latitude)
    {
        this.car_latitude = car_latitude;
    }

    public String getCar_address()
    {
        return car_address;
    }

    public void setCar_address(String car_address)
    {
        this.car_address = car_address;
    }

    public String getRescue_type_id()
    {
        return rescue_type_id;
    }

    public void setRescue_type_id(String rescue_type_id)
    {
        this.rescue_type_id = rescue_type_id;
    }

    public String getRescue_type_name()
    {
        return rescue_type_name;
    }

    public void setRescue_type_name(String rescue_type_name)
    {
        this.rescue_type_name = rescue_type_name;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getStatus_name()
    {
        return status_name;
    }

    public void setStatus_name(String status_name)
    {
        this.status_name = status_name;
    }

    public String getStatus_time()
    {
        return status_time;
    }

    public void setStatus_time(String status_time)
    {
        this.status_time = status_time;
    }

    public String getCreate_time()
    {
        return create_time;
    }

    public void setCreate_time(String create_time)
    {
        this.create_time = create_time;
    }

    public Rescue_Provider getProvider()
    {
        return provider;
    }

    public void setProvider(Rescue_Provider provider)
    {
        this.provider = provider;
    }

    @Override
    public void jsonToBean(String jStr)
    {
        // Runs AbstractBean's jsonToBean before the field reads below.
        super.jsonToBean(jStr);

        // This local variable hides the inherited jsonObject field, so the reads below use this
        // parse while the field keeps whatever the superclass call left in it.
        JSONObject jsonObject = JSONObject.fromObject(jStr);

        order_id = jsonObject.getString("order_id");
        car_longitude = jsonObject.getDouble("car_longitude");
        car_latitude = jsonObject.getDouble("car_latitude");
        car_address = jsonObject.getString("car_address");
        rescue_type_id = jsonObject.getString("rescue_type_id");
        rescue_type_name = jsonObject.getString("rescue_type_name");
        status = jsonObject.getString("status");
        status_name = jsonObject.getString("status_name");
        status_time = jsonObject.getString("status_time");
        create_time = jsonObject.getString("create_time");


        JSONObject providerObject = jsonObject.getJSONObject("provider");
        // The merchant is built only for a non-null provider object; otherwise the field keeps its
        // earlier value, null on a new order.
        if (providerObject != null)
        {
            provider = new Rescue_Provider();
            provider.jsonToBean(providerObject.toString());
        }
    }

}
