/*
 * Places a single-product order through Order_Business.addScoreOrder and hands the returned Bundle
 * to a listener. Unlike AddOrderInfoTask, it takes one product id and an order remark and no
 * coupons. The constructor stores these values, doInBackground sends them, and onPostExecute
 * notifies AddOrderInfoFinishedListener.
 */
package com.gartetro.yxzj.business.asyntask.ygw;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.Order_Business;

public class AddScoreInfoTask extends BaseCustomDialogTask {

    private Context cxt;
    private String account_id;
    private String address_id;
    private String product_id;
    private String order_remark;
    Bundle result = new Bundle();

    /**
     * 构造函数
     *
     * @param context
     */

    public AddScoreInfoTask(Context context, String str, String account_id, String address_id, String product_id,
                            String order_remark, AddOrderInfoFinishedListener addOrderInfoFinishedListener) {
        super(context, str, true);
        this.cxt = context;
        this.account_id = account_id;
        this.address_id = address_id;
        this.product_id = product_id;
        this.order_remark = order_remark;
        this.addOrderInfoFinishedListener = addOrderInfoFinishedListener;
    }


    /**
     * This field is declared after the constructor yet is still assigned by it. The nested
     * AddOrderInfoFinishedListener here is a separate type from the one of the same name in
     * AddOrderInfoTask, so a listener written for one cannot be passed to the other.
     */
    private AddOrderInfoFinishedListener addOrderInfoFinishedListener;

    @Override
    protected Bundle doInBackground(Integer... params) {

        result = Order_Business.getInstance().addScoreOrder(account_id, address_id, product_id, order_remark);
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
