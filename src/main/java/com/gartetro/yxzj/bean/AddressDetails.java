/*
 * Holds a delivery address for an order: contact name and phone, province, city, area and detailed
 * address, each with its id, plus a default flag. Parsing is split into two steps. readAddress
 * parses the JSON into the inherited jsonObject and fills the ten common fields. jsonToBean calls
 * readAddress and then reads this type's flag key from that same object. A subclass can reuse
 * readAddress and read a different flag key; the step order must be kept, because the flag is read
 * from the jsonObject that readAddress assigns.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

/**
 * 订单收货地址
 */
public class AddressDetails extends AbstractBean {

	private static final long serialVersionUID = 1L;

	/**
	 * The field names equal the JSON keys that readAddress reads.
	 */
	private String address_id;
	private String address_desc;
	private String area_id;
	private String area_name;
	private String city_id;
	private String city_name;
	private String contact_name;
	private String contact_phone;
	private String province_id;
	private String province_name;
	/**
	 * Boxed, so it stays null until parsed or set; only jsonToBean in this class fills it, and
	 * subclasses that override jsonToBean may leave it null.
	 */
	private Integer is_default_address;

	public String getAddress_id() {
		return address_id;
	}

	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}

	public String getAddress_desc() {
		return address_desc;
	}

	public void setAddress_desc(String address_desc) {
		this.address_desc = address_desc;
	}

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public String getArea_name() {
		return area_name;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getContact_name() {
		return contact_name;
	}

	public void setContact_name(String contact_name) {
		this.contact_name = contact_name;
	}

	public String getContact_phone() {
		return contact_phone;
	}

	public void setContact_phone(String contact_phone) {
		this.contact_phone = contact_phone;
	}

	public String getProvince_id() {
		return province_id;
	}

	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}

	public String getProvince_name() {
		return province_name;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	public Integer getIs_default_address() {
		return is_default_address;
	}

	public void setIs_default_address(Integer is_default_address) {
		this.is_default_address = is_default_address;
	}

	@Override
	public void jsonToBean(String json) {
		// Must come first: readAddress assigns jsonObject, which the next line reads; with the two
		// lines swapped, the flag would come from a stale or null object.
		readAddress(json);
		// The flag is the only key this class reads with getInt.
		is_default_address = jsonObject.getInt("is_default_address");
	}

	/** 读取地址共有的字段：联系人、电话、省市区和详细地址 */
	protected void readAddress(String json) {
		// Protected, so subclasses can parse the shared fields and then read their own keys; an
		// override of jsonToBean has to call this before it touches jsonObject.
		jsonObject = JSONObject.fromObject(json);
		address_id = jsonObject.getString("address_id");
		address_desc = jsonObject.getString("address_desc");
		area_id = jsonObject.getString("area_id");
		area_name = jsonObject.getString("area_name");
		city_id = jsonObject.getString("city_id");
		city_name = jsonObject.getString("city_name");
		contact_name = jsonObject.getString("contact_name");
		contact_phone = jsonObject.getString("contact_phone");
		province_id = jsonObject.getString("province_id");
		province_name = jsonObject.getString("province_name");
	}
}
