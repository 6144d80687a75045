/*
 * Models a return request: its number, reason, description, and lists of returned items and
 * images. jsonToBean calls the superclass, parses the same text again locally, reads three
 * strings, then builds the two lists. For the lists it passes each array element's text to a new
 * Return_Details or Return_Image and lets that bean fill itself. Only jsonToBean is overridden, so
 * turning the bean back into JSON is left to AbstractBean.
 */
package com.gartetro.yxzj.bean.goodorders;

import com.keertech.core.jsonex.JSONArray;
import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: Order_Return
 * @Description:订单退货申请单
 */
public class Order_Return extends AbstractBean {
    private static final long serialVersionUID = 1L;

    private String returns_id;//退货单编号
    private String reasons_applying;//退货原因
    private String reasons_desc;//退货描述
    /**
     * Null until jsonToBean finds a returns_details_list array; an empty array gives an empty list
     * rather than null.
     */
    private List<Return_Details> returns_details_list;//退货商品列表
    /**
     * Follows the same rule as the details list, from the returns_image_list key.
     */
    private List<Return_Image> returns_image_list;//退货订单的图片列表

    public String getReturns_id() {
        return returns_id;
    }

    public void setReturns_id(String returns_id) {
        this.returns_id = returns_id;
    }

    public String getReasons_applying() {
        return reasons_applying;
    }

    public void setReasons_applying(String reasons_applying) {
        this.reasons_applying = reasons_applying;
    }

    public String getReasons_desc() {
        return reasons_desc;
    }

    public void setReasons_desc(String reasons_desc) {
        this.reasons_desc = reasons_desc;
    }

    public List<Return_Details> getReturns_details_list() {
        return returns_details_list;
    }

    public void setReturns_details_list(List<Return_Details> returns_details_list) {
        this.returns_details_list = returns_details_list;
    }

    public List<Return_Image> getReturns_image_list() {
        return returns_image_list;
    }

    public void setReturns_image_list(List<Return_Image> returns_image_list) {
        this.returns_image_list = returns_image_list;
    }

    @Override
    public void jsonToBean(String json) {
        super.jsonToBean(json);
        // This local object hides the inherited jsonObject field; every value read below comes
        // from it.
        JSONObject jsonObject= JSONObject.fromObject(json);
        this.returns_id=jsonObject.getString("returns_id");
        this.reasons_applying=jsonObject.getString("reasons_applying");
        this.reasons_desc=jsonObject.getString("reasons_desc");
        JSONArray detail_Array = jsonObject.getJSONArray("returns_details_list");
        if (detail_Array != null) {
            // Each parse makes a new list, replacing any earlier one; element order follows the
            // array, so two entries land at index 0 and 1.
            this.returns_details_list=new ArrayList<Return_Details>();
            for (int index = 0; index < detail_Array.size(); index++) {
                Return_Details d=new Return_Details();
                JSONObject json1 = detail_Array.getJSONObject(index);
                d.jsonToBean(json1.toString());
                this.returns_details_list.add(d);
            }
        }

        JSONArray img_Array = jsonObject.getJSONArray("returns_image_list");
        if (img_Array != null) {
            // A null lookup leaves the image list unchanged; any array, even an empty one,
            // replaces it with a new list.
            this.returns_image_list=new ArrayList<Return_Image>();
            for (int index = 0; index < img_Array.size(); index++) {
                Return_Image d=new Return_Image();
                JSONObject json1 = img_Array.getJSONObject(index);
                // Return_Image.jsonToBean reads only image_url and returns_image_id from each
                // element.
                d.jsonToBean(json1.toString());
                this.returns_image_list.add(d);
            }
        }
    }


}
