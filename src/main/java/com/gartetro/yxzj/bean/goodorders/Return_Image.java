/*
 * One image attached to a return request, with its number and URL; Order_Return builds one per
 * element of returns_image_list.
 */
package com.gartetro.yxzj.bean.goodorders;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

/**
 * @ClassName: Return_Image
 * @Description:订单退货申请单图片详情
 */
public class Return_Image extends AbstractBean {
    private static final long serialVersionUID = 1L;

    private String returns_image_id;//退货图片编号
    private String image_url;//图片url路径

    public String getReturns_image_id() {
        return returns_image_id;
    }

    public void setReturns_image_id(String returns_image_id) {
        this.returns_image_id = returns_image_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    @Override
    public void jsonToBean(String json) {
        super.jsonToBean(json);
        // This local object hides the inherited jsonObject field, so both values come from this
        // parse, not from whatever super.jsonToBean stored.
        JSONObject jsonObject= JSONObject.fromObject(json);
        this.image_url=jsonObject.getString("image_url");
        this.returns_image_id=jsonObject.getString("returns_image_id");
    }
}
