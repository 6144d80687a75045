/*
 * Sends an account's coupon choice for an existing maintenance order to the car-maintenance
 * business layer and passes the outcome on to an optional listener. The constructor captures the
 * three identifiers and the listener. doInBackground makes one updateOrderDetails call with them
 * and stores the returned Bundle. onPostExecute then forwards the Bundle it receives to the
 * listener.
 */
package com.gartetro.yxzj.business.asyntask.carmaintance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.CarMaintanceBusiness;

/**
 * 修改 保养订单预约信息 {@extends BaseCustomDialogTask}
 */

public class UpdateOrderInfoTask extends BaseCustomDialogTask {

    /**
     * Starts as an empty Bundle, but doInBackground overwrites it with whatever updateOrderDetails
     * returns, null included.
     */
    Bundle result = new Bundle();
    private Context cxt;
    private String account_id;
    private String coupon_id;
    private String order_id;

    private AddOrderInfoFinishedListener addOrderInfoFinishedListener;

    public UpdateOrderInfoTask(Context context, String progressMsg, String account_id, String order_id, String coupon_id, AddOrderInfoFinishedListener addOrderInfoFinishedListener) {
        // Passes true as the base class's third argument, the same slot that some club tasks fill
        // from a caller's showDialog flag.
        super(context, progressMsg, true);
        cxt = context;
        this.account_id = account_id;
        this.coupon_id = coupon_id;
        this.order_id = order_id;
        this.addOrderInfoFinishedListener = addOrderInfoFinishedListener;
    }

    @Override
    protected Bundle doInBackground(Integer... params) {
        // The Integer params are ignored, so every input comes from the fields set in the
        // constructor.
        result = CarMaintanceBusiness.getInstance().updateOrderDetails(account_id, order_id, coupon_id);
        return result;
    }


    @Override
    protected void onPreExecute(CustomProgressDialog progressDialog) {
        super.onPreExecute(progressDialog);
    }


    @Override
    protected void onPostExecute(CustomProgressDialog progressDialog, Bundle resultBun) {
        // When no listener was supplied, the result is dropped without any notice.
        if (addOrderInfoFinishedListener != null) {
            addOrderInfoFinishedListener.onAddOrderInfoFinishedListener(resultBun);
        }
    }

    /**
     * 增加 保养订单预约信息接口
     *
     */
    public interface AddOrderInfoFinishedListener {
        /**
         * Receives the Bundle handed to onPostExecute, unchanged.
         */
        void onAddOrderInfoFinishedListener(Bundle result);
    }

}
