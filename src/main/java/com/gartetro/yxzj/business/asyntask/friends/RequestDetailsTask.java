/*
 * Fetches the details of one friend request, identified by friend_request_id, for account_id via
 * FriendsBusiness.getRequestDetails, and delivers the Bundle to onRequestDetailsFinishedListener.
 * SaveRequestDetailsTask takes the same two ids plus from_type and message_content.
 */
package com.gartetro.yxzj.business.asyntask.friends;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.FriendsBusiness;

/**
 * 请求邀请请求详情
 */
public class RequestDetailsTask
        extends BaseCustomDialogTask {

    /**
     * Holds an empty Bundle until doInBackground replaces it with the value returned by
     * getRequestDetails.
     */
    Bundle result = new Bundle();
    private Context cxt;
    private String account_id;
    private String friend_request_id;

    public RequestDetailsTask(Context context,
                                      String msg,
                                      String account_id,
                                      String friend_request_id,
                                      onRequestDetailsFinishedListener listener) {
        super(context, msg, true);

        cxt = context;
        this.account_id = account_id;
        this.friend_request_id = friend_request_id;
        this.listener = listener;
    }

    /**
     * Argument order matters: account_id goes first and friend_request_id second, and both are
     * passed exactly as given to the constructor.
     */
    @Override
    protected Bundle doInBackground(Integer... params) {
        result = FriendsBusiness.getInstance()
                                       .getRequestDetails(account_id, friend_request_id);

        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog dialog) {
        super.onPreExecute(dialog);
    }

    private onRequestDetailsFinishedListener listener;

    /**
     * Delivers the Bundle given to this hook to the listener, if one was supplied; nothing else is
     * done with the dialog here.
     */
    @Override
    protected void onPostExecute(CustomProgressDialog dialog,
                                 Bundle result) {
        if (listener != null)
            listener.onRequestDetailsFinished(result);
    }

    public interface onRequestDetailsFinishedListener {
        public void onRequestDetailsFinished(Bundle result);
    }
}
