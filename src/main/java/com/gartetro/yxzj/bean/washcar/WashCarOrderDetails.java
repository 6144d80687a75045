/*
 * Holds the full detail of one wash order: order identifiers, provider data, the plate, a
 * free-wash flag, a verification code, the status, the price, a remark, the time and a list of
 * line items. jsonToBean runs the superclass parse and reads fifteen scalar keys from a locally
 * parsed object. It then turns each element of the order_details_list array into an
 * OrderDetailsList through that class's own jsonToBean. The getters and setters only expose the
 * fields and compute nothing.
 */
package com.gartetro.yxzj.bean.washcar;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

import java.util.ArrayList;
import java.util.List;

public class WashCarOrderDetails extends AbstractBean{



	private static final long serialVersionUID = 1L;
	private String order_id;//订单id
	private String order_code;//订单code
	private String provider_id ;//服务商id
	private String provider_name;//服务商name
	private String provider_image;//服务商图标
	private String provider_address;//服务商地址
	private String car_area_number;//车牌号
	private String provider_mobile;//服务商电话
	/**
	 * A primitive int, so it is 0 before jsonToBean runs. WashBaseInfo holds the same key as an
	 * Integer instead.
	 */
	private int is_free_wash;//免费洗车标记
	private String order_captcha;//订单验证码
	private String order_status;//订单状态
	private String order_status_name;//订单状态name
	private Double order_pay_price;//实际支付金额
	private String order_remark;//备注
	private String order_time;//订单提交时间
	
	/**
	 * Null until a non-null array is parsed or the setter is called. The setter and the getter
	 * pass the same List reference, so a change made through either one is seen by the bean.
	 */
	private List<OrderDetailsList> order_details_list;//订单详情
	
	
	@Override
	public void jsonToBean(String json) {
		super.jsonToBean(json);
		// The local object hides the inherited jsonObject field, so this body does not assign that
		// field.
		JSONObject jsonObject = JSONObject.fromObject(json);
		
		order_id = jsonObject.getString("order_id");
		order_code = jsonObject.getString("order_code");
		provider_id = jsonObject.getString("provider_id");
		provider_name = jsonObject.getString("provider_name");
		provider_image = jsonObject.getString("provider_image");
		provider_address = jsonObject.getString("provider_address");
		car_area_number = jsonObject.getString("car_area_number");
		provider_mobile = jsonObject.getString("provider_mobile");
		is_free_wash = jsonObject.getInt("is_free_wash");
		order_captcha = jsonObject.getString("order_captcha");
		order_status = jsonObject.getString("order_status");
		order_status_name = jsonObject.getString("order_status_name");
		// order_pay_price is read from its own key. It is not summed from the provider_price
		// values of the line items.
		order_pay_price = jsonObject.getDouble("order_pay_price");
		order_remark = jsonObject.getString("order_remark");
		order_time = jsonObject.getString("order_time");
		
		// imageArray holds the entries of the order_details_list array.
		JSONArray imageArray = jsonObject.getJSONArray("order_details_list");
		// When the array is null, the list keeps its earlier value. Otherwise a fresh list
		// replaces it, so parsing twice does not append the items a second time.
		if (imageArray != null) {
			order_details_list = new ArrayList<OrderDetailsList>();
			// Elements keep array order: an array of three objects yields a three-element list
			// with the first object at index 0.
			for (int i = 0; i < imageArray.size(); i++) {
				OrderDetailsList image = new OrderDetailsList();
				JSONObject json1 = imageArray.getJSONObject(i);
				// Each element is turned back into text and parsed again inside
				// OrderDetailsList.jsonToBean, which also runs its superclass parse.
				image.jsonToBean(json1.toString());
				order_details_list.add(image);
			}
		}
	}
	
	public String getCar_area_number() {
		return car_area_number;
	}

	public void setCar_area_number(String car_area_number) {
		this.car_area_number = car_area_number;
	}

	public int getIs_free_wash() {
		return is_free_wash;
	}

	public void setIs_free_wash(int is_free_wash) {
		this.is_free_wash = is_free_wash;
	}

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

	public String getProvider_image() {
		return provider_image;
	}

	public void setProvider_image(String provider_image) {
		this.provider_image = provider_image;
	}

	public String getProvider_address() {
		return provider_address;
	}

	public void setProvider_address(String provider_address) {
		this.provider_address = provider_address;
	}

	public String getProvider_mobile() {
		return provider_mobile;
	}

	public void setProvider_mobile(String provider_mobile) {
		this.provider_mobile = provider_mobile;
	}
	
	
	public String getOrder_captcha() {
		return order_captcha;
	}

	public void setOrder_captcha(String order_captcha) {
		this.order_captcha = order_captcha;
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

	public Double getOrder_pay_price() {
		return order_pay_price;
	}

	public void setOrder_pay_price(Double order_pay_price) {
		this.order_pay_price = order_pay_price;
	}

	public String getOrder_remark() {
		return order_remark;
	}

	public void setOrder_remark(String order_remark) {
		this.order_remark = order_remark;
	}

	public String getOrder_time() {
		return order_time;
	}

	public void setOrder_time(String order_time) {
		this.order_time = order_time;
	}

	public List<OrderDetailsList> getOrder_details_list() {
		return order_details_list;
	}

	public void setOrder_details_list(List<OrderDetailsList> order_details_list) {
		this.order_details_list = order_details_list;
	}
	
	
}
