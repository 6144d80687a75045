/*
 * Sends a list of phone numbers for account_id, packed into one String, to
 * FriendsBusiness.requestMobileList, and returns the Bundle through
 * onRequestMobileListFinishedListener. Among these tasks, it is the only one whose constructor
 * takes the base dialog flag as a parameter rather than hard-coding true.
 */
package com.gartetro.yxzj.business.asyntask.friends;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.FriendsBusiness;

/**
 * 根据手机列表批量获取好友信息
 */
public class RequestMobileListTask
        extends BaseCustomDialogTask {

    Bundle result = new Bundle();
    private Context cxt;
    private String account_id;
    /**
     * No format is checked here; the String goes to requestMobileList unchanged.
     */
    private String mobile_telephone_list;

    public RequestMobileListTask(Context context,
                              String msg,
                              boolean isShowDialog,
                              String account_id,
                              String mobile_telephone_list,
                              onRequestMobileListFinishedListener listener) {
        // isShowDialog fills the base constructor's third argument, the slot the other tasks fill
        // with true.
        super(context, msg, isShowDialog);

        cxt = context;
        this.account_id = account_id;
        this.mobile_telephone_list = mobile_telephone_list;
        this.listener = listener;
    }

    /**
     * Makes one FriendsBusiness call for the whole list, not one call per number.
     */
    @Override
    protected Bundle doInBackground(Integer... params) {
        result = FriendsBusiness.getInstance()
                                       .requestMobileList(account_id, mobile_telephone_list);

        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog dialog) {
        super.onPreExecute(dialog);
    }

    private onRequestMobileListFinishedListener listener;

    /**
     * Forwards the Bundle parameter to the listener when one is set; otherwise the result is
     * dropped.
     */
    @Override
    protected void onPostExecute(CustomProgressDialog dialog,
                                 Bundle result) {
        if (listener != null)
            listener.onRequestMobileListFinished(result);
    }

    public interface onRequestMobileListFinishedListener {
        public void onRequestMobileListFinished(Bundle result);
    }
}
