/*
 * Models a maintenance order tied to a service provider. Its fields are the order id, code,
 * service time and type name, the status and status name, the provider id, name and address, a
 * video player URL and the paid price. jsonToBean reads all eleven keys in one pass, and the
 * setters can change any field later. Only the price is numeric, while times and codes stay
 * unparsed strings.
 */
package com.gartetro.yxzj.bean.maintance;

import com.gartetro.yxzj.bean.AbstractBean;
import com.keertech.core.jsonex.JSONObject;

/**
 * 维保订单
 */
public class MaintanceProviderOrder extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private String order_id;
	private String order_code;
	/**
	 * The service time is kept as the string from the JSON, and no date parsing happens here.
	 */
	private String order_service_time;
	private String order_service_type_name;
	/**
	 * The raw status and its display name come from separate keys, so nothing here keeps them in
	 * step.
	 */
	private String order_status;
	private String order_status_name;
	private String provider_id;
	private String provider_name;
	private String provider_address;
	/**
	 * The URL is stored as given, and this class neither checks nor opens it.
	 */
	private String video_real_player_url;
	/**
	 * Boxed Double, so it is null until it is parsed or set.
	 */
	private Double order_pay_price;

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrder_code() {
		return order_code;
	}

	public void setOrder_code(String order_code) {
		this.order_code = order_code;
	}

	public String getOrder_service_time() {
		return order_service_time;
	}

	public void setOrder_service_time(String order_service_time) {
		this.order_service_time = order_service_time;
	}

	public String getOrder_service_type_name() {
		return order_service_type_name;
	}

	public void setOrder_service_type_name(String order_service_type_name) {
		this.order_service_type_name = order_service_type_name;
	}

	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public String getOrder_status_name() {
		return order_status_name;
	}

	public void setOrder_status_name(String order_status_name) {
		this.order_status_name = order_status_name;
	}

	public String getProvider_id() {
		return provider_id;
	}

	public void setProvider_id(String provider_id) {
		this.provider_id = provider_id;
	}

	public String getProvider_name() {
		return provider_name;
	}

	public void setProvider_name(String provider_name) {
		this.provider_name = provider_name;
	}

	public String getProvider_address() {
		return provider_address;
	}

	public void setProvider_address(String provider_address) {
		this.provider_address = provider_address;
	}

	public String getVideo_real_player_url() {
		return video_real_player_url;
	}

	public void setVideo_real_player_url(String video_real_player_url) {
		this.video_real_player_url = video_real_player_url;
	}

	public Double getOrder_pay_price() {
		return order_pay_price;
	}

	public void setOrder_pay_price(Double order_pay_price) {
		this.order_pay_price = order_pay_price;
	}

	@Override
	public void jsonToBean(String json) {
		// Each call replaces the inherited jsonObject and all eleven fields, so one instance can
		// be reused for another order.
		jsonObject = JSONObject.fromObject(json);
		order_id = jsonObject.getString("order_id");
		order_code = jsonObject.getString("order_code");
		order_service_time = jsonObject.getString("order_service_time");
		order_service_type_name = jsonObject.getString("order_service_type_name");
		order_status = jsonObject.getString("order_status");
		order_status_name = jsonObject.getString("order_status_name");
		provider_id = jsonObject.getString("provider_id");
		provider_name = jsonObject.getString("provider_name");
		provider_address = jsonObject.getString("provider_address");
		video_real_player_url = jsonObject.getString("video_real_player_url");
		order_pay_price = jsonObject.getDouble("order_pay_price");
	}
}
