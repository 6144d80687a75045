/*
 * Sends account_id, friend_id and friend_remark to FriendsBusiness.agreeRequest and reports the
 * returned Bundle to onSaveRemarkFinishedListener. As with the other tasks, the values are fixed
 * at construction, and the base class controls when the background call and the callback run.
 */
package com.gartetro.yxzj.business.asyntask.friends;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.FriendsBusiness;

public class SaveRemarkTask
        extends BaseCustomDialogTask {

    Bundle result = new Bundle();
    private Context cxt;
    private String account_id;
    private String friend_id;
    /**
     * Passed as given as the third argument of agreeRequest, without trimming or length checks.
     */
    private String friend_remark;

    public SaveRemarkTask(Context context,
                                String msg,
                                String account_id,
                                String friend_id,
                                String friend_remark,
                                onSaveRemarkFinishedListener listener) {
        super(context, msg, true);

        cxt = context;
        this.account_id = account_id;
        this.friend_id = friend_id;
        this.friend_remark = friend_remark;
        this.listener = listener;
    }

    /**
     * The FriendsBusiness method called here is agreeRequest, with account_id, friend_id and
     * friend_remark in that order.
     */
    @Override
    protected Bundle doInBackground(Integer... params) {
        result = FriendsBusiness.getInstance()
                                       .agreeRequest(account_id, friend_id, friend_remark);

        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog dialog) {
        super.onPreExecute(dialog);
    }

    private onSaveRemarkFinishedListener listener;

    /**
     * Hands the received Bundle to the listener if one exists; nothing is done with the dialog
     * here.
     */
    @Override
    protected void onPostExecute(CustomProgressDialog dialog,
                                 Bundle result) {
        if (listener != null)
            listener.onSaveRemarkFinished(result);
    }

    public interface onSaveRemarkFinishedListener {
        public void onSaveRemarkFinished(Bundle result);
    }
}
