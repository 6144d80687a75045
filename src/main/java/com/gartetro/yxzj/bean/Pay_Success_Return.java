/*
 * Holds the result returned after a successful payment: the order's id, code and URL, plus the
 * provider's id, images, name, phone, address and map coordinates. jsonToBean is the only parser
 * here. It stores the parse in the inherited jsonObject and copies each key into the field of the
 * same name, reading longitude and latitude as Doubles. This class has no beanToJson override.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

/**
 * 支付返回的JavaBean对象
 *
 *
 */
public class Pay_Success_Return extends AbstractBean
{

	/**
	 * A fixed serialVersionUID, unlike the 1L used by the sibling beans. Changing it makes
	 * previously serialised instances unreadable by Java serialization.
	 */
	private static final long serialVersionUID = 9107417965132878433L;
	private String order_id;
	private String order_code;
	private String provider_id;
	private String provider_type_image;
	private String provider_image;
	/**
	 * Protected rather than private, so subclasses and classes in this package can use it
	 * directly.
	 */
	protected String provider_name;
	private String provider_mobile;
	private String provider_address;
	private Double longitude;
	private Double latitude;


	private String order_url;

	public String getOrder_id()
	{
		return order_id;
	}

	public void setOrder_id(String order_id)
	{
		this.order_id = order_id;
	}

	public String getOrder_code()
	{
		return order_code;
	}

	public void setOrder_code(String order_code)
	{
		this.order_code = order_code;
	}

	public String getProvider_id()
	{
		return provider_id;
	}

	public void setProvider_id(String provider_id)
	{
		this.provider_id = provider_id;
	}

	public String getProvider_type_image()
	{
		return provider_type_image;
	}

	public void setProvider_type_image(String provider_type_image)
	{
		this.provider_type_image = provider_type_image;
	}

	public String getProvider_image()
	{
		return provider_image;
	}

	public void setProvider_image(String provider_image)
	{
		this.provider_image = provider_image;
	}

	public String getProvider_name()
	{
		return provider_name;
	}

	public void setProvider_name(String provider_name)
	{
		this.provider_name = provider_name;
	}

	public String getProvider_mobile()
	{
		return provider_mobile;
	}

	public void setProvider_mobile(String provider_mobile)
	{
		this.provider_mobile = provider_mobile;
	}

	public String getProvider_address()
	{
		return provider_address;
	}

	public void setProvider_address(String provider_address)
	{
		this.provider_address = provider_address;
	}

	public Double getLongitude()
	{
		return longitude;
	}

	public void setLongitude(Double longitude)
	{
		this.longitude = longitude;
	}

	public Double getLatitude()
	{
		return latitude;
	}

	public void setLatitude(Double latitude)
	{
		this.latitude = latitude;
	}

	public String getOrder_url()
	{
		return order_url;
	}

	public void setOrder_url(String order_url)
	{
		this.order_url = order_url;
	}

	// 直接调用这个方法就可以把json数据解析成javabean对象
	@Override
	public void jsonToBean(String json)
	{
		// No parent parse is called first. Eleven keys are read one by one, one per field, so a
		// new field needs both a line here and the matching key in the JSON.
		jsonObject = JSONObject.fromObject(json);
		order_id = jsonObject.getString("order_id");
		order_code = jsonObject.getString("order_code");
		provider_id = jsonObject.getString("provider_id");
		provider_type_image = jsonObject.getString("provider_type_image");
		provider_image = jsonObject.getString("provider_image");
		provider_name = jsonObject.getString("provider_name");
		provider_address = jsonObject.getString("provider_address");
		provider_mobile = jsonObject.getString("provider_mobile");
		order_url = jsonObject.getString("order_url");
		// Coordinates are kept as Doubles with no range check, so a value such as 200 for
		// longitude passes through unchanged.
		longitude = jsonObject.getDouble("longitude");
		latitude = jsonObject.getDouble("latitude");
	}
}
