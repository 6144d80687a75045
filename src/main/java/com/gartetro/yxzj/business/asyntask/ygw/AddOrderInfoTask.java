/*
 * Places a goods order for an account and hands the returned Bundle to a listener. The constructor
 * records the address, the product list and two coupon id/type pairs, one for products and one for
 * shipping. doInBackground passes all of them to Order_Business.addOrder, and onPostExecute
 * forwards the Bundle to AddOrderInfoFinishedListener.
 */
package com.gartetro.yxzj.business.asyntask.ygw;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.bean.goodorders.Order_Details;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.Order_Business;

import java.util.List;

public class AddOrderInfoTask extends BaseCustomDialogTask {

    private Context cxt;
    private String account_id;
    /**
     * Only the caller's list reference is stored. Any changes the caller makes to the list before
     * doInBackground runs are therefore carried into the request.
     */
    private List<Order_Details> product_info_list;
    private String address_id;
    private String order_remark;
    Bundle result = new Bundle();

    /**
     * 构造函数
     *
     * @param context
     */

    public AddOrderInfoTask(Context context, String str, String account_id,
                            String address_id, List<Order_Details> product_info_list,
                            String product_coupon_id, String product_coupon_type,
                            String shipping_coupon_id, String shipping_coupon_type,
                            AddOrderInfoFinishedListener addOrderInfoFinishedListener) {
        super(context, str, true);
        this.cxt = context;
        this.account_id = account_id;
        this.product_info_list = product_info_list;
        this.address_id = address_id;
        this.product_coupon_id = product_coupon_id;
        this.product_coupon_type = product_coupon_type;
        this.shipping_coupon_id = shipping_coupon_id;
        this.shipping_coupon_type = shipping_coupon_type;
        this.addOrderInfoFinishedListener = addOrderInfoFinishedListener;
    }


    /**
     * These fields are declared below the constructor, but they have no initializers, so they keep
     * the values the constructor assigns. Only result has an initializer, and it runs before the
     * constructor body.
     */
    private String product_coupon_id;
    private String product_coupon_type;
    private String shipping_coupon_id;
    private String shipping_coupon_type;
    private AddOrderInfoFinishedListener addOrderInfoFinishedListener;

    @Override
    protected Bundle doInBackground(Integer... params) {

        // Each coupon is sent as an id plus a type. The product pair comes before the shipping
        // pair, matching the constructor's order.
        result = Order_Business.getInstance().addOrder(account_id, address_id, product_info_list, product_coupon_id, product_coupon_type,
                shipping_coupon_id, shipping_coupon_type);
        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog progressDialog) {
        super.onPreExecute(progressDialog);
    }

    @Override
    protected void onPostExecute(CustomProgressDialog progressDialog, Bundle result) {
        if (addOrderInfoFinishedListener != null) {
            addOrderInfoFinishedListener.onAddOrderInfoFinishedListener(result);
        }
    }

    public static interface AddOrderInfoFinishedListener {
        void onAddOrderInfoFinishedListener(Bundle result);
    }
}
