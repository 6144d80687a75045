/*
 * Represents one points-mall item in a listing: id, name, image and current points price,
 * converted to and from JSON through the inherited jsonObject field.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONObject;

/*积分商品实体类*/
public class IntegralMall extends AbstractBean {
    private static final long serialVersionUID = 1L;
    private String product_id;                  //产品id
    private String product_name;                  //产品名称
    private String product_image;                 //产品图片
    /**
     * Held as an Integer here, while the detail bean stores the same key as a Double.
     */
    private Integer product_integral;               //当前积分价格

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

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public Integer getProduct_integral() {
        return product_integral;
    }

    public void setProduct_integral(Integer product_integral) {
        this.product_integral = product_integral;
    }

    @Override
    public void jsonToBean(String json) {
        // Keeps the parsed object in jsonObject so that beanToJson can add to it later.
        jsonObject = JSONObject.fromObject(json);

        this.product_id = jsonObject.getString("product_id");
        this.product_name = jsonObject.getString("product_name");
        this.product_image = jsonObject.getString("product_image");
        this.product_integral = jsonObject.getInt("product_integral");
    }

    @Override
    public String beanToJson() {
        // Writes the four fields onto the object currently held in jsonObject without creating a
        // new one, so after jsonToBean any other input keys pass through into the returned text.
        this.jsonObject.put("product_id", this.product_id);
        this.jsonObject.put("product_name", this.product_name);
        this.jsonObject.put("product_image", this.product_image);
        this.jsonObject.put("product_integral", this.product_integral);
        return this.jsonObject.toString();
    }
}
