/*
 * Marks one goods order as received by sending its id to GoodOrders_Business.confirmReceipt, then
 * gives the returned Bundle to a listener. It follows the same construct, call and notify sequence
 * as CancleOrderTask, differing only in the business method and the listener type.
 */
package com.gartetro.yxzj.business.asyntask.ygw;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.GoodOrders_Business;

public class ConfirmReceiptTask extends BaseCustomDialogTask {

    private Context cxt;
    private String order_id;
    private ConfirmReceiptFinishedListener confirmReceiptFinishedListener;
    Bundle result = new Bundle();

    /**
     * 构造函数
     *
     * @param context
     */

    public ConfirmReceiptTask(Context context, String str, String order_id, ConfirmReceiptFinishedListener confirmReceiptFinishedListener) {
        super(context, str, true);
        this.cxt = context;
        this.order_id = order_id;
        this.confirmReceiptFinishedListener = confirmReceiptFinishedListener;
    }


    @Override
    protected Bundle doInBackground(Integer... params) {

        // Whatever confirmReceipt returns, including null, replaces the empty Bundle created with
        // the field and becomes the return value.
        result = GoodOrders_Business.getInstance().confirmReceipt(order_id);
        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog progressDialog) {
        super.onPreExecute(progressDialog);
    }

    @Override
    protected void onPostExecute(CustomProgressDialog progressDialog, Bundle result) {
        // The listener is checked for null, so constructing the task without one makes it
        // fire-and-forget.
        if (confirmReceiptFinishedListener != null) {
            confirmReceiptFinishedListener.onConfirmReceiptFinishedListener(result);
        }
    }

    public static interface ConfirmReceiptFinishedListener {
        void onConfirmReceiptFinishedListener(Bundle result);
    }
}
