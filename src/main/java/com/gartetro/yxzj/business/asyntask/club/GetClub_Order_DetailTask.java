/*
 * Fetches the details of one club order by its id and delivers the returned Bundle to an optional
 * listener. The constructor stores the order id and listener, doInBackground makes one
 * getClubOrderDetail call, and onPostExecute forwards its Bundle argument.
 */
package com.gartetro.yxzj.business.asyntask.club;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.ClubBusiness;

/**
 * 获取俱乐部订单详情
 */
public class GetClub_Order_DetailTask extends BaseCustomDialogTask {

    Bundle result = new Bundle();
    private Context cxt;

    private String order_id;
    private onGetFinishedListener listener;

    public GetClub_Order_DetailTask(Context context, String progressMsg,
                                    String order_id,
                                    onGetFinishedListener listener) {
        // The base class's third argument is always true for this lookup.
        super(context, progressMsg, true);
        cxt = context;
        this.order_id = order_id;
        this.listener = listener;
    }

    @Override
    protected Bundle doInBackground(Integer... params) {
        // Only the order id is sent, and the execute params are not read.
        result = ClubBusiness.getInstance().getClubOrderDetail(order_id);
        return result;
    }


    @Override
    protected void onPreExecute(CustomProgressDialog progressDialog) {
        super.onPreExecute(progressDialog);
    }

    ;

    @Override
    protected void onPostExecute(CustomProgressDialog progressDialog,
                                 Bundle resultBun) {
        // If no listener was given, the order details go nowhere.
        if (listener != null) {
            listener.onGetFinishedListener(resultBun);
        }
    }

    /**
     * This nested interface is a separate type from the same-named interfaces in the other tasks,
     * so a listener written for one of them cannot be passed here.
     */
    public interface onGetFinishedListener {
        void onGetFinishedListener(Bundle result);
    }


}
