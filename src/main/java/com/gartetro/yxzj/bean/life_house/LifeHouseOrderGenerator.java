/*
 * Carries the result of generating an order. jsonToBean parses the text into the inherited
 * jsonObject and turns each element of product_list into a Life_House_Order_Product_Info. It also
 * turns order_price_details into a Life_House_Order_price_details, each time by passing the nested
 * JSON text to that bean's own jsonToBean.
 */
package com.gartetro.yxzj.bean.life_house;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

import java.util.ArrayList;
import java.util.List;

public class LifeHouseOrderGenerator extends AbstractBean{
	
	private static final long serialVersionUID = 1L;
	
	private List<Life_House_Order_Product_Info> product_list;
	private Life_House_Order_price_details order_price_details;
	public List<Life_House_Order_Product_Info> getProduct_list() {
		return product_list;
	}
	public void setProduct_list(List<Life_House_Order_Product_Info> product_list) {
		this.product_list = product_list;
	}
	
	public Life_House_Order_price_details getOrder_price_details() {
		return order_price_details;
	}
	public void setOrder_price_details(Life_House_Order_price_details order_price_details) {
		this.order_price_details = order_price_details;
	}
	
	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		JSONArray detail_Array = jsonObject.getJSONArray("product_list");
		// A new list is built only when product_list is present; entries keep the array's order,
		// and when the lookup yields null the previous list stays.
		if(detail_Array != null){
			product_list = new ArrayList<Life_House_Order_Product_Info>();
			for (int i = 0; i < detail_Array.size(); i++) {
				Life_House_Order_Product_Info d  = new Life_House_Order_Product_Info();
				JSONObject json1 = detail_Array.getJSONObject(i);
				d.jsonToBean(json1.toString());
				product_list.add(d);
			}
		}
		
		JSONObject order_priceObject = jsonObject.getJSONObject("order_price_details");
		if(order_priceObject != null){
			order_price_details = new Life_House_Order_price_details();
			order_price_details.jsonToBean(order_priceObject.toString());
		}
	}

}
