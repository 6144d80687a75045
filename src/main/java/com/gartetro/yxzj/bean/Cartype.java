/*
 * Carries vehicle-model details as public string fields that callers read directly, with no
 * accessors. jsonToBean runs the parent parsing first, then stores its own parse in the inherited
 * jsonObject and copies eight keys of the same names into the fields.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

public class Cartype extends AbstractBean {
    public String vehicle_model_dto;
	public String tmb_vehicle_info;
	public String car_name;
	public String model_name;
	public String model_desc;
	public String market_date;
	public String purchase_price;
	public String actual_value;

	@Override
	public void jsonToBean(String json) {
		super.jsonToBean(json);
		// This reassigns the inherited field after super.jsonToBean has run. Afterwards the field
		// holds this parse, whatever the parent left there.
		jsonObject = JSONObject.fromObject(json);
		this.car_name = jsonObject.getString("car_name");
		this.model_name = jsonObject.getString("model_name");
		this.model_desc = jsonObject.getString("model_desc");
		this.market_date = jsonObject.getString("market_date");
		this.purchase_price = jsonObject.getString("purchase_price");
		this.actual_value = jsonObject.getString("actual_value");
		this.vehicle_model_dto = jsonObject.getString("vehicle_model_dto");
		this.tmb_vehicle_info = jsonObject.getString("tmb_vehicle_info");
	}

	@Override
	public String toString() {
		return "Cartype{" +
				"car_name='" + car_name + '\'' +
				", model_name='" + model_name + '\'' +
				", model_desc='" + model_desc + '\'' +
				", market_date='" + market_date + '\'' +
				", purchase_price='" + purchase_price + '\'' +
				", actual_value='" + actual_value + '\'' +
				", vehicle_model_dto='" + vehicle_model_dto + '\'' +
				", tmb_vehicle_info='" + tmb_vehicle_info + '\'' +
				'}';
	}
}
