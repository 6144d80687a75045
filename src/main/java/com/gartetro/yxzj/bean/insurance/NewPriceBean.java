/*
 * Holds one price offer as four strings (phone number, name, price and company) copied from
 * same-named JSON keys by jsonToBean.
 */
package com.gartetro.yxzj.bean.insurance;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

public class NewPriceBean extends AbstractBean {
	private String mobile_telephone;	// 手机号
	private String mini_name;	// 微名
	/**
	 * The price stays text, so any formatting in the JSON survives and no numeric conversion or
	 * rounding happens here.
	 */
	private String order_youxin_price; // 优信价
	private String company_name; // 公司名

	/**
	 * Skips the parent parse; it replaces the inherited jsonObject and reads exactly four keys,
	 * overwriting all four fields on each call.
	 */
	public void jsonToBean(String bean){
		jsonObject=JSONObject.fromObject(bean);
		mobile_telephone=jsonObject.getString("mobile_telephone");
		mini_name=jsonObject.getString("mini_name");
		order_youxin_price=jsonObject.getString("order_youxin_price");
		company_name=jsonObject.getString("company_name");
	}

	public String getMobile_telephone() {
		return mobile_telephone;
	}

	public void setMobile_telephone(String mobile_telephone) {
		this.mobile_telephone = mobile_telephone;
	}

	public String getMini_name() {
		return mini_name;
	}

	public void setMini_name(String mini_name) {
		this.mini_name = mini_name;
	}

	public String getOrder_youxin_price() {
		return order_youxin_price;
	}

	public void setOrder_youxin_price(String order_youxin_price) {
		this.order_youxin_price = order_youxin_price;
	}

	public String getCompany_name() {
		return company_name;
	}

	public void setCompany_name(String company_name) {
		this.company_name = company_name;
	}

	
}
