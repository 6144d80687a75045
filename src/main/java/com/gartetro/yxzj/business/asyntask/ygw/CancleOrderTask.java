/*
 * Cancels one goods order by id through GoodOrders_Business and reports the returned Bundle to a
 * listener. The order id is set at construction, doInBackground issues the cancellation, and
 * onPostExecute calls CancleOrderFinishedListener with the Bundle.
 */
package com.gartetro.yxzj.business.asyntask.ygw;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.GoodOrders_Business;

public class CancleOrderTask extends BaseCustomDialogTask {

    private Context cxt;
    private String order_id;
    private CancleOrderFinishedListener cancleOrderFinishedListener;
    Bundle result = new Bundle();

    /**
     * 构造函数
     *
     * @param context
     */

    public CancleOrderTask(Context context, String str, String order_id, CancleOrderFinishedListener cancleOrderFinishedListener) {
        super(context, str, true);
        this.cxt = context;
        this.order_id = order_id;
        this.cancleOrderFinishedListener = cancleOrderFinishedListener;
    }


    @Override
    protected Bundle doInBackground(Integer... params) {

        // An exception from cancleOrder is not caught in this class, unlike the two child-category
        // tasks, which wrap their call in try/catch.
        result = GoodOrders_Business.getInstance().cancleOrder(order_id);
        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog progressDialog) {
        super.onPreExecute(progressDialog);
    }

    @Override
    protected void onPostExecute(CustomProgressDialog progressDialog, Bundle result) {
        // The listener is the only way the outcome leaves the task, so a null listener drops it.
        if (cancleOrderFinishedListener != null) {
            cancleOrderFinishedListener.onCancleOrderFinishedListener(result);
        }
    }

    public static interface CancleOrderFinishedListener {
        void onCancleOrderFinishedListener(Bundle result);
    }
}
