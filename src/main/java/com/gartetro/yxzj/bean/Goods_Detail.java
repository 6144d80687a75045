/*
 * Models the detail view of a product for sale: prices, status, monthly and total sales, points
 * cost, provider, service phone, and lists of images and services. jsonToBean lets the base class
 * see the JSON first, then parses it again to fill the scalar fields. It builds each image and
 * service entry by passing that entry's nested object, as text, to the entry's own jsonToBean.
 * beanToJson runs the base conversion and then adds the scalar product fields to the inherited
 * jsonObject.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Goods_Detail extends AbstractBean{
	private static final long serialVersionUID = 1L;
	private String product_id;                     //产品id (商品id)
	private String product_code;                   //产品编码
	private Double market_price;                   //市场价格
	private Double product_price;                  //销售价格
	private String product_name;                   //产品名称(商品名称)
	private String product_desc;                    //产品描述
	private String product_status;				   //产品状态编码
	private String product_status_name;         //产品状态名称
	/**
	 * These counts are primitives, so an unset bean reports 0 rather than null, unlike the Double
	 * price fields.
	 */
	private int month_count;                        //月销售数量
	private int sale_count;						    //销售总数量
	private int integral_count;                     //兑换该奖品花费积分
	private String provider_id;					    //供应商编码
	private String provider_name;				    //供应商名称
	private String service_phone;   				//客服电话

	/**
	 * Both lists stay null until jsonToBean finds the matching array or a setter supplies one.
	 * Getters return the list reference itself, so changes a caller makes to it show up in the
	 * bean.
	 */
	private List<ProductImage> image_list;                   //图片集合
	private List<Product_Service> service_list;             //服务集合

	public int getIntegral_count() {
		return integral_count;
	}

	public void setIntegral_count(int integral_count) {
		this.integral_count = integral_count;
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
	public Double getMarket_price() {
		return market_price;
	}
	public void setMarket_price(Double market_price) {
		this.market_price = market_price;
	}
	public Double getProduct_price() {
		return product_price;
	}
	public void setProduct_price(Double product_price) {
		this.product_price = product_price;
	}
	public String getProduct_name() {
		return product_name;
	}
	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
	public String getProduct_desc() {
		return product_desc;
	}
	public void setProduct_desc(String product_desc) {
		this.product_desc = product_desc;
	}
	public String getProduct_status() {
		return product_status;
	}
	public void setProduct_status(String product_status) {
		this.product_status = product_status;
	}
	public String getProduct_status_name() {
		return product_status_name;
	}
	public void setProduct_status_name(String product_status_name) {
		this.product_status_name = product_status_name;
	}
	public int getMonth_count() {
		return month_count;
	}
	public void setMonth_count(int month_count) {
		this.month_count = month_count;
	}
	public int getSale_count() {
		return sale_count;
	}
	public void setSale_count(int sale_count) {
		this.sale_count = sale_count;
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

	public String getService_phone() {
		return service_phone;
	}

	public void setService_phone(String service_phone) {
		this.service_phone = service_phone;
	}

	@Override
	public void jsonToBean(String json) {
		// The base class handles the same JSON first. The local jsonObject declared next shadows
		// the inherited field for the rest of this method, so the lines below read only from the
		// local copy and never assign the inherited field.
		super.jsonToBean(json);
		JSONObject jsonObject = JSONObject.fromObject(json);
		this.product_id = jsonObject.getString("product_id");
		this.product_code = jsonObject.getString("product_code");
		this.product_name = jsonObject.getString("product_name");
		this.product_desc = jsonObject.getString("product_desc");
		this.market_price = jsonObject.getDouble("market_price");
		this.product_price = jsonObject.getDouble("product_price");
		this.product_status = jsonObject.getString("product_status");
		this.provider_id = jsonObject.getString("provider_id");
		this.provider_name = jsonObject.getString("provider_name");
		this.service_phone = jsonObject.getString("service_phone");
		this.product_status_name = jsonObject.getString("product_status_name");
		this.month_count = jsonObject.getInt("month_count");
		this.sale_count = jsonObject.getInt("sale_count");
		this.integral_count = jsonObject.getInt("integral_count");

		// If getJSONArray gives null, the list field keeps its previous value. Otherwise a new
		// list replaces it, so a second parse carrying two images yields exactly two entries
		// rather than appending to the first parse's list.
		JSONArray imageArray = jsonObject.getJSONArray("image_list");
		if(imageArray != null){
			image_list = new ArrayList<ProductImage>();
			ProductImage productImage;
			JSONObject json1;
			for(int i=0;i<imageArray.size();i++){
				productImage = new ProductImage();
				json1 = imageArray.getJSONObject(i);
				// Each element is turned back into text and reparsed, because
				// ProductImage.jsonToBean takes a String rather than a JSONObject. The list keeps
				// the array's order.
				productImage.jsonToBean(json1.toString());
				image_list.add(productImage);
			}
		}
		// Services follow the same pattern, with each element passed as text to
		// Product_Service.jsonToBean.
		JSONArray serviceArray = jsonObject.getJSONArray("service_list");
		if(serviceArray != null){
			service_list = new ArrayList<Product_Service>();
			Product_Service product_Service;
			JSONObject json1;
			for(int i=0;i<serviceArray.size();i++){
				product_Service = new Product_Service();
				json1 = serviceArray.getJSONObject(i);
				product_Service.jsonToBean(json1.toString());
				service_list.add(product_Service);
			}
		}
	}




	@Override
	public String beanToJson() {
		// Runs the base conversion first, then writes eleven keys onto this.jsonObject, so these
		// values replace any same-named keys already there.
		super.beanToJson();
		this.jsonObject.put("product_id", this.product_id);
		this.jsonObject.put("product_code", this.product_code);
		this.jsonObject.put("product_name", this.product_name);
		this.jsonObject.put("product_desc", this.product_desc);
		this.jsonObject.put("product_status", this.product_status);
		this.jsonObject.put("product_status_name", this.product_status_name);
		this.jsonObject.put("market_price", this.market_price);
		this.jsonObject.put("product_price", this.product_price);
		this.jsonObject.put("month_count", this.month_count);
		this.jsonObject.put("sale_count", this.sale_count);
		this.jsonObject.put("integral_count", this.integral_count);
		// jsonToBean reads provider_id, provider_name, service_phone and the two lists, but they
		// are not written here. They appear in this output only if jsonObject already held them.
		return this.jsonObject.toString();
	}
}
