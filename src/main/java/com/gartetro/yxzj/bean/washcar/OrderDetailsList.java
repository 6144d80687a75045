/*
 * Holds one line of a wash order: the detail id, the wash type id and name, the service id, name
 * and description, and the price. It converts in both directions: jsonToBean fills the seven
 * fields from JSON text, and beanToJson puts the same fields back under the same keys.
 * WashCarOrderDetails builds one of these for each element of its order_details_list array.
 */
package com.gartetro.yxzj.bean.washcar;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

public class OrderDetailsList extends AbstractBean{

	private static final long serialVersionUID = 1L;
	private String order_details_id;// 订单详情ID
	private String wash_type_id; // 服务类型分类ID
	private String wash_type_name; // 服务类型分类名称
	private String service_id; // 服务类型ID
	private String service_name; // 服务类型名称
	private String service_desc; // 服务说明
	private Double provider_price; // 服务价格
	
	public String getOrder_details_id() {
		return order_details_id;
	}
	public void setOrder_details_id(String order_details_id) {
		this.order_details_id = order_details_id;
	}
	public String getWash_type_id() {
		return wash_type_id;
	}
	public void setWash_type_id(String wash_type_id) {
		this.wash_type_id = wash_type_id;
	}
	public String getWash_type_name() {
		return wash_type_name;
	}
	public void setWash_type_name(String wash_type_name) {
		this.wash_type_name = wash_type_name;
	}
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
	public String getService_desc() {
		return service_desc;
	}
	public void setService_desc(String service_desc) {
		this.service_desc = service_desc;
	}
	public Double getProvider_price() {
		return provider_price;
	}
	public void setProvider_price(Double provider_price) {
		this.provider_price = provider_price;
	}
	
	@Override
	public void jsonToBean(String json) {
		super.jsonToBean(json);
		// A local object hides the inherited jsonObject field, so whatever super.jsonToBean left
		// in that field stays as it was. beanToJson later writes into the inherited field, not
		// into this local.
		JSONObject jsonObject = JSONObject.fromObject(json);
		// wash_type_id is read here along with the other keys.
		order_details_id = jsonObject.getString("order_details_id");
		wash_type_id = jsonObject.getString("wash_type_id");
		wash_type_name = jsonObject.getString("wash_type_name");
		service_id = jsonObject.getString("service_id");
		service_name = jsonObject.getString("service_name");
		service_desc = jsonObject.getString("service_desc");
		provider_price = jsonObject.getDouble("provider_price");
		
	}
	
	/**
	 * Writes the same seven keys that jsonToBean reads, so this output can be passed back to
	 * jsonToBean.
	 */
	@Override
	public String beanToJson(){
		// The return value is dropped. The puts below go into the inherited jsonObject field,
		// which must be non-null once this call returns, or the first put throws.
		super.beanToJson();
		jsonObject.put("order_details_id", order_details_id);
		jsonObject.put("wash_type_id", wash_type_id);
		jsonObject.put("wash_type_name", wash_type_name);
		jsonObject.put("service_id", service_id);
		jsonObject.put("service_name", service_name);
		jsonObject.put("service_desc", service_desc);
		jsonObject.put("provider_price", provider_price);
		// Returns the text of the whole inherited object, so it also carries any keys already
		// present there besides these seven.
		return jsonObject.toString();
	}
}
