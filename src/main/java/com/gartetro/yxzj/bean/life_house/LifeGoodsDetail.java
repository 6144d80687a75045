/*
 * Models a goods detail page. jsonToBean reads the scalar product fields, then builds a nested
 * Account_Details and two lists of ProductImage and Product_Service beans, handing each nested
 * JSON object's text to that child's own jsonToBean. beanToJson goes the other way only for the
 * scalar fields: the provider qualification and both lists are not written, so they survive
 * parsing but not serialization. Both methods call the AbstractBean version first and then add
 * this class's keys.
 */
package com.gartetro.yxzj.bean.life_house;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;
import com.gartetro.yxzj.bean.ProductImage;
import com.gartetro.yxzj.bean.Product_Service;

import java.util.ArrayList;
import java.util.List;

/**
 *商品详情
 *
 */
public class LifeGoodsDetail extends AbstractBean{

	private static final long serialVersionUID = 1L;
	
	private String product_id;
	private String product_code;
	private String product_name;        //商品名称
	private String product_desc;		//商品描述
	private String product_class;		//类别编码
	private String product_class_name;  //类别名称
	private String product_rules;		//使用规则
	private Double rent;				//租金
	private Double deposit;				//押金	
	/**
	 * Set only when the input has an account_details object; otherwise it keeps whatever it held
	 * before.
	 */
	private Account_Details account_details;//物品提供商的资质
	private List<ProductImage> image_list;//详情图片对象数组
	private List<Product_Service> service_list;
	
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
	public String getProduct_name() {
		return product_name;
	}
	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
	public String getProduct_rules() {
		return product_rules;
	}
	public void setProduct_rules(String product_rules) {
		this.product_rules = product_rules;
	}
	public String getProduct_desc() {
		return product_desc;
	}
	public void setProduct_desc(String product_desc) {
		this.product_desc = product_desc;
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
	public Account_Details getAccount_details() {
		return account_details;
	}
	public void setAccount_details(Account_Details account_details) {
		this.account_details = account_details;
	}
	
	public List<ProductImage> getImage_list() {
		return image_list;
	}
	public void setImage_list(List<ProductImage> image_list) {
		this.image_list = image_list;
	}
	
	public List<Product_Service> getService_list() {
		return service_list;
	}
	public void setService_list(List<Product_Service> service_list) {
		this.service_list = service_list;
	}
	
	@Override
	public void jsonToBean(String json) {
		// The base parse runs first; the lines below read from a separate local object parsed from
		// the same text, which shadows the inherited jsonObject field.
		super.jsonToBean(json);
		JSONObject jsonObject = JSONObject.fromObject(json);
		product_id = jsonObject.getString("product_id");
		product_code = jsonObject.getString("product_code");
		product_name = jsonObject.getString("product_name");
		product_desc = jsonObject.getString("product_desc");
		product_class = jsonObject.getString("product_class");
		product_class_name = jsonObject.getString("product_class_name");
		product_rules = jsonObject.getString("product_rules");
		rent = jsonObject.getDouble("rent");
		deposit = jsonObject.getDouble("deposit");
		// Re-serializing the nested object with toString and parsing it again in Account_Details
		// keeps each bean's parsing in its own class, at the cost of a second parse.
		JSONObject object = jsonObject.getJSONObject("account_details");
		if(object != null){
			account_details = new Account_Details();
			account_details.jsonToBean(object.toString());
		}
		
		JSONArray imageArray = jsonObject.getJSONArray("image_list");
		if(imageArray != null){
			// A fresh list replaces any earlier one, and entries keep the array order: an
			// image_list of three objects gives three ProductImage beans at indexes 0 to 2.
			image_list = new ArrayList<ProductImage>();
			for (int i = 0; i < imageArray.size(); i++) {
				ProductImage image = new ProductImage();
				JSONObject json1 = imageArray.getJSONObject(i);
				image.jsonToBean(json1.toString());
				image_list.add(image);
			}
		}
		
		// Same pattern as the images: a present service_list, even an empty one, yields a new list
		// (empty in that case), while a null lookup leaves service_list as it was.
		JSONArray serviceArray = jsonObject.getJSONArray("service_list");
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

	@Override
	public String beanToJson() {
		// Writes go into the inherited jsonObject, not the local one used in jsonToBean, so the
		// output builds on whatever the base class holds there.
		super.beanToJson();
		jsonObject.put("product_id", product_id);
		jsonObject.put("product_code", product_code);
		jsonObject.put("product_name", product_name);
		jsonObject.put("product_desc", product_desc);
		jsonObject.put("product_class", product_class);
		jsonObject.put("product_class_name", product_class_name);
		jsonObject.put("product_rules", product_rules);
		jsonObject.put("rent", rent);
		jsonObject.put("deposit", deposit);
		return jsonObject.toString();
	}
}
