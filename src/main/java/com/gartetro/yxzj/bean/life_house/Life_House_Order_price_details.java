/*
 * Carries the rent, deposit and overall totals of an order, read by jsonToBean with getDouble
 * under the same key names that Life_House_Order_Product_Info uses for its per-product totals.
 */
package com.gartetro.yxzj.bean.life_house;

import com.keertech.core.jsonex.JSONObject;
import com.gartetro.yxzj.bean.AbstractBean;

public class Life_House_Order_price_details extends AbstractBean {

    private static final long serialVersionUID = 1L;
    private Double rent_total_price;// 租金总额
    private Double deposit_total_price;// 押金总额
    private Double total_price;// 商品总额

    public Double getRent_total_price() {
        return rent_total_price;
    }

    public void setRent_total_price(Double rent_total_price) {
        this.rent_total_price = rent_total_price;
    }

    public Double getDeposit_total_price() {
        return deposit_total_price;
    }

    public void setDeposit_total_price(Double deposit_total_price) {
        this.deposit_total_price = deposit_total_price;
    }

    public Double getTotal_price() {
        return total_price;
    }

    public void setTotal_price(Double total_price) {
        this.total_price = total_price;
    }

    @Override
    public void jsonToBean(String json) {
        // super.jsonToBean is not called, so only this parse runs and jsonObject holds its result.
        // Nothing here checks that total_price equals rent plus deposit.
        jsonObject = JSONObject.fromObject(json);
        rent_total_price = jsonObject.getDouble("rent_total_price");
        deposit_total_price = jsonObject.getDouble("deposit_total_price");
        total_price = jsonObject.getDouble("total_price");
    }

}
