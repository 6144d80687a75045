/*
 * Holds one line of a placed rental order. jsonToBean first lets AbstractBean parse the text, then
 * reparses it into the inherited jsonObject and copies the product, quantity, day and price fields
 * plus the service list. Counts, days and totals are taken as the JSON gives them; nothing here
 * computes or checks totals from rent, deposit or counts. No beanToJson is overridden, so output
 * is left to the base class.
 */
package com.gartetro.yxzj.bean.life_house;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;
import com.gartetro.yxzj.bean.Product_Service;

import java.util.ArrayList;
import java.util.List;

/**
 * 物品订单明细
 *
 */
public class Life_House_Order_Details extends AbstractBean{
	
	private String order_details_id;	 	//订单明细id
	private String product_id;			 	//物品ID
	private String product_class;			//物品类别编码
	private String product_class_name; 		//物品类别名称
	private String product_name;			//物品名称
	private Integer product_count;			//物品数量
	private String product_image;			//图片URL
	private Double rent;					//租金
	private Double deposit;				    //押金
	/**
	 * The numeric count and day fields are boxed Integers filled from getInt; unboxing any of them
	 * needs a non-null value.
	 */
	private Integer estimated_days;			//预计使用天数
	private Integer rent_count;				//出租数量
	private Integer free_days;				//免费天数
	/**
	 * pay_count and pay_days are stored separately from rent_count, free_days and estimated_days,
	 * and no relation between them is enforced here.
	 */
	private Integer pay_count;				//需收费数量
	private Integer pay_days;				//需收费天数
	/**
	 * The three totals are copied from the JSON as given, so whether rent_total_price plus
	 * deposit_total_price matches total_price depends on the sender, not on this class.
	 */
	private Double rent_total_price;		//租金总价
	private Double deposit_total_price;		//押金总价
	private Double total_price;				//总押金，租金的总价格
	private List<Product_Service> service_list;	//服务对象数组
	
	public String getProduct_class() {
		return product_class;
	}

	public void setProduct_class(String product_class) {
		this.product_class = product_class;
	}

	public List<Product_Service> getService_list() {
		return service_list;
	}

	public void setService_list(List<Product_Service> service_list) {
		this.service_list = service_list;
	}

	public String getOrder_details_id() {
		return order_details_id;
	}
	
	public String getProduct_class_name() {
		return product_class_name;
	}

	public void setProduct_class_name(String product_class_name) {
		this.product_class_name = product_class_name;
	}

	public void setOrder_details_id(String order_details_id) {
		this.order_details_id = order_details_id;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public Integer getProduct_count() {
		return product_count;
	}

	public void setProduct_count(Integer product_count) {
		this.product_count = product_count;
	}

	public String getProduct_image() {
		return product_image;
	}

	public void setProduct_image(String product_image) {
		this.product_image = product_image;
	}

	public Double getRent() {
		return rent;
	}
	public void setRent(Double rent) {
		this.rent = rent;
	}

	public Double getDeposit() {
		return deposit;
	}
	
	public void setDeposit(Double deposit) {
		this.deposit = deposit;
	}

	public Integer getEstimated_days() {
		return estimated_days;
	}

	public void setEstimated_days(Integer estimated_days) {
		this.estimated_days = estimated_days;
	}

	public Integer getRent_count() {
		return rent_count;
	}

	public void setRent_count(Integer rent_count) {
		this.rent_count = rent_count;
	}

	public Integer getFree_days() {
		return free_days;
	}

	public void setFree_days(Integer free_days) {
		this.free_days = free_days;
	}

	public Integer getPay_count() {
		return pay_count;
	}

	public void setPay_count(Integer pay_count) {
		this.pay_count = pay_count;
	}

	public Integer getPay_days() {
		return pay_days;
	}

	public void setPay_days(Integer pay_days) {
		this.pay_days = pay_days;
	}

	public Double getRent_total_price() {
		return rent_total_price;
	}

	public void setRent_total_price(Double rent_total_price) {
		this.rent_total_price = rent_total_price;
	}

	public Double getDeposit_total_price() {
		return deposit_total_price;
	}

	public void setDeposit_total_price(Double deposit_total_price) {
		this.deposit_total_price = deposit_total_price;
	}

	public Double getTotal_price() {
		return total_price;
	}

	public void setTotal_price(Double total_price) {
		this.total_price = total_price;
	}

	@Override
	public void jsonToBean(String json) {
		// The base parse runs before this class overwrites jsonObject with its own parse of the
		// same text, so afterwards jsonObject holds this method's result.
		super.jsonToBean(json);
		jsonObject = JSONObject.fromObject(json);
		order_details_id = jsonObject.getString("order_details_id");
		product_id = jsonObject.getString("product_id");
		product_class = jsonObject.getString("product_class");
		product_class_name = jsonObject.getString("product_class_name");
		product_name = jsonObject.getString("product_name");
		product_count = jsonObject.getInt("product_count");
		product_image = jsonObject.getString("product_image");
		product_class = jsonObject.getString("product_class");
		product_class_name = jsonObject.getString("product_class_name");
		rent = jsonObject.getDouble("rent");
		deposit = jsonObject.getDouble("deposit");
		estimated_days = jsonObject.getInt("estimated_days");
		rent_count = jsonObject.getInt("rent_count");
		free_days = jsonObject.getInt("free_days");
		pay_count = jsonObject.getInt("pay_count");
		pay_days = jsonObject.getInt("pay_days");
		rent_total_price = jsonObject.getDouble("rent_total_price");
		deposit_total_price = jsonObject.getDouble("deposit_total_price");
		total_price = jsonObject.getDouble("total_price");
		JSONArray serviceArray = jsonObject.getJSONArray("service_list");
		// A present service_list always yields a new list in array order, with each element
		// re-serialized and parsed by Product_Service.jsonToBean. When the lookup yields null,
		// service_list keeps its earlier value, which is null on a fresh bean.
		if(serviceArray != null){
			service_list = new ArrayList<Product_Service>();
			for (int i = 0; i < serviceArray.size(); i++) {
				Product_Service service = new Product_Service();
				JSONObject json1 = serviceArray.getJSONObject(i);
				service.jsonToBean(json1.toString());
				service_list.add(service);
			}
		}
	}
}
