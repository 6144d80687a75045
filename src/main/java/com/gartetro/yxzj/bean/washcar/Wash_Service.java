/*
 * Holds one car-wash service option with its id, name and price. jsonToBean parses a JSON string,
 * keeps it in the inherited jsonObject field, and copies the three keys of the same names. The
 * setters let callers build or adjust an option by hand.
 */
package com.gartetro.yxzj.bean.washcar;

import com.gartetro.yxzj.bean.AbstractBean;
import com.keertech.core.jsonex.JSONObject;

/**
 * 洗车服务项目
 */
public class Wash_Service extends AbstractBean {

	private static final long serialVersionUID = 1L;

	private String service_id;
	private String service_name;
	private Double service_price;

	public String getService_id() {
		return service_id;
	}

	public void setService_id(String service_id) {
		this.service_id = service_id;
	}

	public String getService_name() {
		return service_name;
	}

	public void setService_name(String service_name) {
		this.service_name = service_name;
	}

	public Double getService_price() {
		return service_price;
	}

	public void setService_price(Double service_price) {
		this.service_price = service_price;
	}

	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		service_id = jsonObject.getString("service_id");
		service_name = jsonObject.getString("service_name");
		// The price is taken as given by getDouble, with no rounding or currency handling here.
		service_price = jsonObject.getDouble("service_price");
	}
}
