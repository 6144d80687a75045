/*
 * Fetches the details of one wash-car order by its id and hands the returned Bundle to a
 * caller-supplied listener. The constructor captures the id and listener, doInBackground makes the
 * business call, and onPostExecute forwards a Bundle to the listener.
 */
package com.gartetro.yxzj.business.asyntask.washcar;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.WashCarBusiness;

public class WashCarOrderDetailsTask extends BaseCustomDialogTask {

    private Context cxt;
    private String order_id;
    private onFinishListener listener;
    Bundle result = new Bundle();

    /**
     * 构造函数
     *
     * @param context
     */

    public WashCarOrderDetailsTask(Context context, String str, String order_id, onFinishListener listener) {
        // Passes false as the third base-class argument, whereas several other tasks here pass
        // true.
        super(context, str, false);
        this.cxt = context;
        this.listener = listener;
        this.order_id = order_id;
    }


    @Override
    protected Bundle doInBackground(Integer... params) {

        result = WashCarBusiness.getInstance().getWashOrderDetails(order_id);
        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog progressDialog) {
        super.onPreExecute(progressDialog);
    }

    @Override
    protected void onPostExecute(CustomProgressDialog progressDialog, Bundle result) {
        // With a null listener the outcome is dropped without notice.
        if (listener != null) {
            listener.onFinished(result);
        }
    }

    public static interface onFinishListener {
        void onFinished(Bundle result);
    }
}
