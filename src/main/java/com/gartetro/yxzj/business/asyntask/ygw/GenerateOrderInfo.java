/*
 * Asks Order_Business to generate order information for a list of products on an account and
 * passes the resulting Bundle to a listener. Only the account and product list are sent, with no
 * address or coupons, unlike AddOrderInfoTask. The constructor stores the inputs, doInBackground
 * calls getOrderGenerate, and onPostExecute notifies GenerateOrderInfoFinishedListener.
 */
package com.gartetro.yxzj.business.asyntask.ygw;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.bean.goodorders.Order_Details;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.Order_Business;

import java.util.List;

public class GenerateOrderInfo extends BaseCustomDialogTask {

    private Context cxt;
    private String account_id;
    /**
     * The list is stored by reference, so edits the caller makes before doInBackground runs are
     * included in the request.
     */
    private List<Order_Details> product_info_list;
    private GenerateOrderInfoFinishedListener generateOrderInfoFinishedListener;
    Bundle result = new Bundle();

    /**
     * 构造函数
     *
     * @param context
     */

    public GenerateOrderInfo(Context context, String str, String account_id, List<Order_Details> product_info_list, GenerateOrderInfoFinishedListener generateOrderInfoFinishedListener) {
        super(context, str, true);
        this.cxt = context;
        this.account_id = account_id;
        this.product_info_list = product_info_list;
        this.generateOrderInfoFinishedListener = generateOrderInfoFinishedListener;
    }


    @Override
    protected Bundle doInBackground(Integer... params) {

        // The params varargs are not read; all input comes from the fields.
        result = Order_Business.getInstance().getOrderGenerate(account_id, product_info_list);
        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog progressDialog) {
        super.onPreExecute(progressDialog);
    }

    @Override
    protected void onPostExecute(CustomProgressDialog progressDialog, Bundle result) {
        if (generateOrderInfoFinishedListener != null) {
            generateOrderInfoFinishedListener.onGenerateOrderInfoFinishedListener(result);
        }
    }

    public static interface GenerateOrderInfoFinishedListener {
        void onGenerateOrderInfoFinishedListener(Bundle result);
    }
}
