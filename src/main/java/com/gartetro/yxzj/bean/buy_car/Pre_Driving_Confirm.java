/*
 * Holds the data of a test-drive booking confirmation: one car's id and name, the user's name and
 * phone, and a list of Franchiser entries. jsonToBean reads the four strings from a JSON text. It
 * builds the list by handing each array element, turned back into text, to that Franchiser's own
 * jsonToBean; the getters and setters then expose the result.
 */
package com.gartetro.yxzj.bean.buy_car;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

import java.util.ArrayList;
import java.util.List;

public class Pre_Driving_Confirm extends AbstractBean {
	/**
	 * 试驾预约确认实体类
	 */
	private static final long serialVersionUID = 1L;
    private List<Franchiser> car_provider_list;
    private String car_id;
    private String car_name;
    private String user_name;
    private String user_phone;
    
	public List<Franchiser> getCar_provider_list() {
		return car_provider_list;
	}

	public void setCar_provider_list(List<Franchiser> car_provider_list) {
		this.car_provider_list = car_provider_list;
	}

	public String getCar_id() {
		return car_id;
	}

	public void setCar_id(String car_id) {
		this.car_id = car_id;
	}

	public String getCar_name() {
		return car_name;
	}

	public void setCar_name(String car_name) {
		this.car_name = car_name;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getUser_phone() {
		return user_phone;
	}

	public void setUser_phone(String user_phone) {
		this.user_phone = user_phone;
	}


	@Override
	public void jsonToBean(String json) {
		
		// Parses straight into the inherited jsonObject field; the base-class jsonToBean is not
		// called first here.
		this.jsonObject = JSONObject.fromObject(json);
		
		car_id = jsonObject.getString("car_id");
		car_name = jsonObject.getString("car_name");
		user_name = jsonObject.getString("user_name");
		user_phone = jsonObject.getString("user_phone");
		
		
		JSONArray car_provider_Array = jsonObject.getJSONArray("car_provider_list");
		
		// The list is rebuilt whenever the array is non-null, so an empty array still yields a new
		// empty list, while a null array keeps whatever list was set before.
		if(car_provider_Array != null){
			car_provider_list = new ArrayList<Franchiser>();
			for(int index = 0; index < car_provider_Array.size(); index++){				
				Franchiser Franchiser = new Franchiser();
				JSONObject Franchiser_json = car_provider_Array.getJSONObject(index);			
				Franchiser.jsonToBean(Franchiser_json.toString());					
				car_provider_list.add(Franchiser);			
			}
		}
		

		
	}
	
    
}
