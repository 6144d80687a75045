/*
 * Represents one line in the rental cart. jsonToBean fills the product fields, the count, the
 * selection flag and the service list from JSON, and getProduct_price derives the per-item price
 * from rent and deposit on every call. Neither isUpData nor product_price is read from JSON.
 * isUpData is changed only by setIsUpData, and product_price is recomputed rather than kept from
 * setProduct_price.
 */
package com.gartetro.yxzj.bean.life_house;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;
import com.gartetro.yxzj.bean.Product_Service;

import java.util.ArrayList;
import java.util.List;

/**
 * 生活商品ITEM对象
 *
 */
public class Life_House_Goods_Cart extends AbstractBean{
	
	private static final long serialVersionUID = 1L;
	
	private String cart_id;					//购物车物品id
	private String product_id;				//物品ID
	private String product_code;			//物品编码
	private String product_name;        	//商品名称
	private String product_class;			//物品类别编码
	private String product_class_name;		//物品类别名称
	private String product_image;		    //图片URL
	private Double rent;					//租金
	private Double deposit;				    //押金
	/**
	 * Holds the last value computed by getProduct_price; it is not multiplied by product_count, so
	 * it is the price of one item.
	 */
	private Double product_price;			//每件商品的总价格，租金+押金
	private Integer product_count;			//商品数量
	/**
	 * Read with getInt, so the JSON carries selection as a number rather than a boolean.
	 */
	private Integer is_selected;			//是否选中
	private List<Product_Service> service_list;	//服务对象数组
	
	/**
	 * Not set by jsonToBean, so it keeps its value across re-parsing; starts false.
	 */
	private boolean isUpData = false;
	
	public List<Product_Service> getService_list() {
		return service_list;
	}

	public void setService_list(List<Product_Service> service_list) {
		this.service_list = service_list;
	}

	public Double getProduct_price() {
		// Overwrites whatever setProduct_price stored, so the setter's value lasts only until the
		// next get. Both rent and deposit must be non-null because the sum unboxes them; with rent
		// 10.0 and deposit 50.0 the result is 60.0 regardless of product_count.
		product_price = getRent() + getDeposit();
		return product_price;
	}

	public void setProduct_price(Double product_price) {
		this.product_price = product_price;
	}

	public String getCart_id() {
		return cart_id;
	}

	public void setCart_id(String cart_id) {
		this.cart_id = cart_id;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getProduct_code() {
		return product_code;
	}

	public void setProduct_code(String product_code) {
		this.product_code = product_code;
	}

	public String getProduct_name() {
		return product_name;
	}

	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
	
	public String getProduct_class() {
		return product_class;
	}

	public void setProduct_class(String product_class) {
		this.product_class = product_class;
	}

	public String getProduct_class_name() {
		return product_class_name;
	}

	public void setProduct_class_name(String product_class_name) {
		this.product_class_name = product_class_name;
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

	public Integer getProduct_count() {
		return product_count;
	}

	public void setProduct_count(Integer product_count) {
		this.product_count = product_count;
	}

	public Integer getIs_selected() {
		return is_selected;
	}

	public void setIs_selected(Integer is_selected) {
		this.is_selected = is_selected;
	}
	
	public boolean isUpData() {
		return isUpData;
	}

	public void setIsUpData(boolean isUpData) {
		this.isUpData = isUpData;
	}

	@Override
	public void jsonToBean(String json) {
		jsonObject = JSONObject.fromObject(json);
		cart_id = jsonObject.getString("cart_id");
		product_id = jsonObject.getString("product_id");
		product_code = jsonObject.getString("product_code");
		product_name = jsonObject.getString("product_name");
		product_image = jsonObject.getString("product_image");
		rent = jsonObject.getDouble("rent");
		deposit = jsonObject.getDouble("deposit");
		// product_count and is_selected are boxed from getInt; product_price is not read here and
		// comes only from getProduct_price.
		product_count = jsonObject.getInt("product_count");
		is_selected = jsonObject.getInt("is_selected");
		product_class = jsonObject.getString("product_class");
		product_class_name = jsonObject.getString("product_class_name");
		
		JSONArray serviceArray = jsonObject.getJSONArray("service_list");
		// A present service_list always yields a new list in array order, each entry parsed by
		// Product_Service.jsonToBean from its own JSON text; a null lookup keeps the old list.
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
