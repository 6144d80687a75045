/*
 * Sends a car_area_number string for account_id to FriendsBusiness.requestCarAreaNumber and hands
 * the resulting Bundle to onrequestCarAreaNumberFinishedListener. ResolveCarAreaNumberTask uploads
 * a File instead, while this task sends text only. The constructor always gives the base class
 * true as its dialog argument.
 */
package com.gartetro.yxzj.business.asyntask.friends;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.FriendsBusiness;

/**
 *
 * 请求车牌识别
 *
 */
public class RequestCarAreaNumberTask
        extends BaseCustomDialogTask {

    Bundle result = new Bundle();
    private Context cxt;
    private String account_id;
    private String car_area_number;

    public RequestCarAreaNumberTask(Context context,
                             String msg,
                             String account_id,
                             String car_area_number,
                             onrequestCarAreaNumberFinishedListener listener) {
        super(context, msg, true);

        cxt = context;
        this.account_id = account_id;
        this.car_area_number = car_area_number;
        this.listener = listener;
    }

    /**
     * Makes a single FriendsBusiness call with no retry. Any exception it throws is not caught at
     * this level.
     */
    @Override
    protected Bundle doInBackground(Integer... params) {
        result = FriendsBusiness.getInstance()
                                       .requestCarAreaNumber(account_id,car_area_number);

        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog dialog) {
        super.onPreExecute(dialog);
    }

    /**
     * Set only from the constructor. A null value turns onPostExecute into a no-op.
     */
    private onrequestCarAreaNumberFinishedListener listener;

    @Override
    protected void onPostExecute(CustomProgressDialog dialog,
                                 Bundle result) {
        if (listener != null)
            listener.onrequestCarAreaNumberFinished(result);
    }

    /**
     * Callers must implement onrequestCarAreaNumberFinished exactly as spelled here, lower-case
     * "request" included.
     */
    public interface onrequestCarAreaNumberFinishedListener {
        public void onrequestCarAreaNumberFinished(Bundle result);
    }
}
