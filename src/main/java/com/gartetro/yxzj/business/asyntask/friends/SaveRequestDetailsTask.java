/*
 * Sends a reply to one friend request through FriendsBusiness.saveRequestDetails and reports the
 * Bundle to onSaveRequestDetailsFinishedListener. The request is named by account_id and
 * friend_request_id, as in RequestDetailsTask, and the reply adds from_type and message_content.
 * With four String arguments, ordering is the main thing to keep straight when changing the
 * constructor or the call.
 */
package com.gartetro.yxzj.business.asyntask.friends;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.FriendsBusiness;

/**
 *
 * 请求邀请详情回复加好友
 */
public class SaveRequestDetailsTask
        extends BaseCustomDialogTask {

    Bundle result = new Bundle();
    private Context cxt;
    private String account_id;
    private String friend_request_id;
    /**
     * Passed as a String with no value check here; its allowed values are not defined in this
     * class.
     */
    private String from_type;
    /**
     * Passed unchanged as the last argument; an empty or null message is not rejected at this
     * level.
     */
    private String message_content;

    public SaveRequestDetailsTask(Context context,
                                      String msg,
                                      String account_id,
                                      String friend_request_id,
                                      String from_type,
                                      String message_content,
                                      onSaveRequestDetailsFinishedListener listener) {
        super(context, msg, true);

        cxt = context;
        this.account_id = account_id;
        this.friend_request_id = friend_request_id;
        this.from_type = from_type;
        this.message_content = message_content;
        this.listener = listener;
    }

    /**
     * Sends the four fields in constructor order: account_id, friend_request_id, from_type,
     * message_content.
     */
    @Override
    protected Bundle doInBackground(Integer... params) {
        result = FriendsBusiness.getInstance()
                                       .saveRequestDetails(account_id, friend_request_id,from_type,message_content);

        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog dialog) {
        super.onPreExecute(dialog);
    }

    private onSaveRequestDetailsFinishedListener listener;

    /**
     * Forwards the received Bundle to the listener when one is set.
     */
    @Override
    protected void onPostExecute(CustomProgressDialog dialog,
                                 Bundle result) {
        if (listener != null)
            listener.onSaveRequestDetailsFinished(result);
    }

    public interface onSaveRequestDetailsFinishedListener {
        public void onSaveRequestDetailsFinished(Bundle result);
    }
}
