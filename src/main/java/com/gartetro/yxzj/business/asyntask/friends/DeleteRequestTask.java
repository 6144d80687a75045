/*
 * Calls FriendsBusiness.deleteRequest with an account id and a friend_request_id and forwards the
 * returned Bundle to an optional listener.
 */
package com.gartetro.yxzj.business.asyntask.friends;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.FriendsBusiness;

public class DeleteRequestTask extends BaseCustomDialogTask {

    Bundle result = new Bundle();
    private Context cxt;
    private onDeleteRequestFinishedListener listener;
    private String account_id;
    private String friend_request_id;

    /**
     * Same parameter shape as AgreeRequestTask; only the business method called differs.
     */
    public DeleteRequestTask(Context cxt, String msg, String account_id,
            String friend_request_id, onDeleteRequestFinishedListener listener) {
        // Passes true as the third base argument.
        super(cxt, msg, true);
        this.cxt = cxt;
        this.account_id = account_id;
        this.friend_request_id = friend_request_id;
        this.listener = listener;
    }

    @Override
    protected Bundle doInBackground(Integer... params) {

        // friend_request_id is sent where DeleteFriendTask sends friend_account_id, so the ids for
        // one task do not fit the other.
        result = FriendsBusiness.getInstance().deleteRequest(account_id,
                friend_request_id);

        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog progressDialog) {

        super.onPreExecute(progressDialog);
    }

    @Override
    protected void onPostExecute(CustomProgressDialog progressDialog,
            Bundle result) {
        // Skipped silently when no listener was given.
        if (listener != null) {
            listener.onDeleteRequestFinished(result);
        }
    }

    /**
     * Its Bundle is the onPostExecute parameter, passed through unchanged.
     */
    public interface onDeleteRequestFinishedListener {
        public void onDeleteRequestFinished(Bundle result);
    }

}
