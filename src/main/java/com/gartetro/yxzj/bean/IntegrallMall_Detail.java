/*
 * Models the detail page of a points-mall item: name, image, description, exchange rule, code,
 * points needed and a list of images. jsonToBean parses the text into the inherited jsonObject,
 * copies seven scalar keys, then builds one ProductImage per array element. beanToJson writes a
 * subset of the fields back onto that same object.
 */
package com.gartetro.yxzj.bean;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;

import java.util.ArrayList;
import java.util.List;

/*
 * 积分商品实体类
 */
public class IntegrallMall_Detail extends AbstractBean {
    private static final long serialVersionUID = 1L;
    private String product_id;                  //产品id
    private String product_name;                   //产品名称
    private String product_image;   //商品图片
    /**
     * This is a Double, so a points value of 500 comes back from the getter as 500.0. The listing
     * bean uses an Integer for the same key.
     */
    private Double product_integral;                  //兑换当前商品所需的积分
    private String product_rule;                  //兑换规则
    private String product_code;                    // 商品编码

    /**
     * Stays null until jsonToBean finds an image array or setImage_list is called. The getter
     * returns this same list reference.
     */
    private List<ProductImage> image_list;                   //图片集合
    private String product_desc;    //商品详情

    public String getProduct_image() {
        return product_image;
    }

    public void setProduct_image(String product_image) {
        this.product_image = product_image;
    }

    public String getProduct_desc() {
        return product_desc;
    }

    public void setProduct_desc(String product_desc) {
        this.product_desc = product_desc;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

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

    public Double getProduct_integral() {
        return product_integral;
    }

    public void setProduct_integral(Double product_integral) {
        this.product_integral = product_integral;
    }

    public String getProduct_rule() {
        return product_rule;
    }

    public void setProduct_rule(String product_rule) {
        this.product_rule = product_rule;
    }

    public List<ProductImage> getImage_list() {
        return image_list;
    }

    public void setImage_list(List<ProductImage> image_list) {
        this.image_list = image_list;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    @Override
    public void jsonToBean(String json) {
        jsonObject = JSONObject.fromObject(json);

        this.product_id = jsonObject.getString("product_id");
        this.product_name = jsonObject.getString("product_name");
        this.product_desc = jsonObject.getString("product_desc");
        this.product_rule = jsonObject.getString("product_rule");
        this.product_code = jsonObject.getString("product_code");
        this.product_image = jsonObject.getString("product_image");
        this.product_integral = jsonObject.getDouble("product_integral");

        // If getJSONArray gives null, the previous list stays. Otherwise a fresh list replaces it,
        // so parsing twice never merges images from the two inputs.
        JSONArray imageArray = jsonObject.getJSONArray("image_list");
        if (imageArray != null) {
            image_list = new ArrayList<ProductImage>();
            ProductImage productImage;
            JSONObject json1;
            for (int i = 0; i < imageArray.size(); i++) {
                productImage = new ProductImage();
                json1 = imageArray.getJSONObject(i);
                // Each element is turned back into text because ProductImage.jsonToBean takes a
                // String. The list keeps the array's order.
                productImage.jsonToBean(json1.toString());
                image_list.add(productImage);
            }
        }
    }

    @Override
    public String beanToJson() {
        // Six keys are written onto the object that jsonToBean left in jsonObject. product_code
        // and image_list are not written here, so any values for them in the output come only from
        // that earlier parsed input.
        this.jsonObject.put("product_id", this.product_id);
        this.jsonObject.put("product_name", this.product_name);
        this.jsonObject.put("product_image", this.product_image);
        this.jsonObject.put("product_rule", this.product_rule);
        this.jsonObject.put("product_desc", this.product_desc);
        this.jsonObject.put("product_integral", this.product_integral);
        return this.jsonObject.toString();
    }

}
