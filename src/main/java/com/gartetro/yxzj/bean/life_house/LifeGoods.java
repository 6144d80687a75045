/*
 * Describes one rentable goods item for listing. jsonToBean fills the eight fields from a JSON
 * string and keeps the parsed object in the inherited jsonObject. beanToJson writes the current
 * field values back into that same object and returns its text. Because beanToJson puts into the
 * object left by jsonToBean, keys from the parsed input that this class does not write stay in the
 * output, and a setter's value replaces the parsed one.
 */
package com.gartetro.yxzj.bean.life_house;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

public class LifeGoods extends AbstractBean{
	
	private static final long serialVersionUID = 1L;
	private String product_id;//物品ID
	private String product_name;//商品名称
	private String product_class;//类别编码
	private String product_class_name;//类别名称
	private String product_image;//图片URL
	/**
	 * Boxed Double so it can hold the value from getDouble and be put back unchanged; callers that
	 * unbox it need a non-null value.
	 */
	private Double rent;//租金
	private int image_width;
	private int image_height;
	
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

	public int getImage_width() {
		return image_width;
	}

	public void setImage_width(int image_width) {
		this.image_width = image_width;
	}

	public int getImage_height() {
		return image_height;
	}

	public void setImage_height(int image_height) {
		this.image_height = image_height;
	}

	@Override
	public void jsonToBean(String json) {
		// Replacing jsonObject here sets the object that beanToJson later writes into, so call
		// this before beanToJson when the output should keep the input's other keys.
		jsonObject = JSONObject.fromObject(json);
		product_id = jsonObject.getString("product_id");
		product_name = jsonObject.getString("product_name");
		product_image = jsonObject.getString("product_image");
		product_class = jsonObject.getString("product_class");
		product_class_name = jsonObject.getString("product_class_name");
		rent = jsonObject.getDouble("rent");
		image_width = jsonObject.getInt("image_width");
		image_height = jsonObject.getInt("image_height");
	}

	@Override
	public String beanToJson() {
		jsonObject.put("product_id", product_id);
		jsonObject.put("product_name", product_name);
		jsonObject.put("product_image", product_image);
		jsonObject.put("product_class", product_class);
		jsonObject.put("product_class_name", product_class_name);
		jsonObject.put("product_image", product_image);
		jsonObject.put("rent", rent);
		jsonObject.put("image_width", image_width);
		jsonObject.put("image_height", image_height);
		return jsonObject.toString();
	}

}
