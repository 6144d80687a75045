/*
 * Holds one service attached to a product, with id, name, description and image, and converts it
 * to and from JSON using the same four keys.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

/**
 * 商品服务实体类
 *
 */
public class Product_Service extends AbstractBean
{

	private static final long serialVersionUID = 1L;
	private String service_id;
	private String service_name;
	private String service_desc;
	/**
	 * The field and its JSON key are both spelled serivce_image; renaming only one side breaks the
	 * round trip.
	 */
	private String serivce_image;

	public String getService_id()
	{
		return service_id;
	}

	public void setService_id(String service_id)
	{
		this.service_id = service_id;
	}

	public String getService_name()
	{
		return service_name;
	}

	public void setService_name(String service_name)
	{
		this.service_name = service_name;
	}

	public String getService_desc()
	{
		return service_desc;
	}

	public void setService_desc(String service_desc)
	{
		this.service_desc = service_desc;
	}

	public String getSerivce_image()
	{
		return serivce_image;
	}

	public void setSerivce_image(String serivce_image)
	{
		this.serivce_image = serivce_image;
	}

	@Override
	public void jsonToBean(String json)
	{
		super.jsonToBean(json);
		// Parsed into a local variable that shadows the inherited jsonObject after the parent
		// parse, so only these four fields hold the result.
		JSONObject jsonObject = JSONObject.fromObject(json);
		service_id = jsonObject.getString("service_id");
		service_name = jsonObject.getString("service_name");
		service_desc = jsonObject.getString("service_desc");
		serivce_image = jsonObject.getString("serivce_image");
	}

	@Override
	public String beanToJson()
	{
		// The four values are put after the parent call and overwrite any same-named keys it left
		// in jsonObject.
		super.beanToJson();
		jsonObject.put("service_id", service_id);
		jsonObject.put("service_name", service_name);
		jsonObject.put("service_desc", service_desc);
		jsonObject.put("serivce_image", serivce_image);
		return jsonObject.toString();
	}

}
