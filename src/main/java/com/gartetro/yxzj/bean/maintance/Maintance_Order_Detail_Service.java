/*
 * Holds one service line of a maintenance order and is read-only to callers. jsonToBean is the
 * only way to fill its name, price and count, and Maintance_Order_Detail calls it once per element
 * of its order_details_list array.
 */
package com.gartetro.yxzj.bean.maintance;

import com.gartetro.yxzj.bean.AbstractBean;
import com.keertech.core.jsonex.JSONObject;

/**
 * 维保订单详情里的一个服务项目
 */
public class Maintance_Order_Detail_Service extends AbstractBean
{
	private static final long serialVersionUID = 1L;

	private String service_name;
	private Double service_price;
	private Integer service_count;

	public String getService_name()
	{
		return service_name;
	}

	public Double getService_price()
	{
		return service_price;
	}

	public Integer getService_count()
	{
		return service_count;
	}

	@Override
	public void jsonToBean(String jStr)
	{
		jsonObject = JSONObject.fromObject(jStr);
		this.service_name = jsonObject.getString("service_name");
		this.service_price = jsonObject.getDouble("service_price");
		this.service_count = jsonObject.getInt("service_count");
	}
}
