/*
 * Holds relative endpoint paths for the server API in Resource/Action form, covering coupon lists,
 * delivery addresses and the car-insurance flow from adverts and quotes through order submission
 * and order lists. No host, scheme or query parameters appear here.
 */
package com.gartetro.yxzj.view.activity;

/**
 * All members are compile-time string constants, so callers get the values inlined when they are
 * built and must be recompiled when a value changes.
 */
public class ConstantUrl {
	
	public static final String ACCOUNTCOUPON_LIST = "AccountCoupon/List"; //优惠劵

	public static final String ACCOUNTADDRESS_LIST = "AccountAddress/List"; //收件地址
	
	/**
	 * 车险模块接口
	 */
	public static final String INSURANCE_ADVERTLIST = "Insurance/AdvertList"; //广告列表
	public static final String INSURANCE_COMPNY_LIST = "Insurance/CompnyList"; //保险公司列表
	public static final String INSURANCE_CARMODELQUOTELIST = "Insurance/CarModelQuoteList"; //保险公司价格列表
	public static final String INSURANCE_PACKAGELIST = "Insurance/PackageList"; //保险详情-保险项目
	public static final String INSURANCE_PACKAGEOPTIONLIST = "Insurance/PackageOptionList"; //保险详情-保险公司
	public static final String INSURANCE_OWNERDEFAULTDETAILS = "Insurance/OwnerDefaultDetails"; //车主资料默认
	public static final String INSURANCE_CARDEFAULTDETAILS = "Insurance/CarDefaultDetails"; //车辆资料默认
	public static final String INSURANCE_SAVECARDETAILS = "Insurance/SaveCarDetails"; //车点击下一步（车辆资料）
	public static final String INSURANCE_SAVETIANANDETAILS = "Insurance/SaveTiananDetails"; //天安点击下一步（保险列表二）
	public static final String INSURANCE_SAVEORDER = "Insurance/SaveOrder"; //提交订单(车险)
	public static final String INSURANCE_GENERATEORDER = "Insurance/GenerateOrder"; //生成订单返回订单号
	public static final String INSURANCE_ORDERLIST = "Insurance/OrderList"; //车险本地订单列表接口
	public static final String INSURANCE_NEWORDERLIST = "Insurance/NewOrderList"; //车险线上订单列表接口
	public static final String INSURANCE_ORDERDETAILS = "Insurance/OrderDetails";// 车险订单详细

}
