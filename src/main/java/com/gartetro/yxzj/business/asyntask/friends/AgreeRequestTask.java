/*
 * Accepts a friend request by passing an account id and a friend_request_id to
 * FriendsBusiness.agreeRequest, then reports the returned Bundle to an optional listener.
 */
package com.gartetro.yxzj.business.asyntask.friends;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.FriendsBusiness;

public class AgreeRequestTask extends BaseCustomDialogTask {

    Bundle result = new Bundle();
    private Context cxt;
    private onAgreeRequestFinishedListener listener;
    private String account_id;
    private String friend_request_id;

    /**
     * Takes the same pair of inputs as DeleteRequestTask, so one set of ids can drive either task.
     */
    public AgreeRequestTask(Context cxt, String msg, String account_id,
            String friend_request_id, onAgreeRequestFinishedListener listener) {
        // Passes true as the third base argument, like the other single-action friend tasks.
        super(cxt, msg, true);
        this.cxt = cxt;
        this.account_id = account_id;
        this.friend_request_id = friend_request_id;
        this.listener = listener;
    }

    @Override
    protected Bundle doInBackground(Integer... params) {

        // The varargs are ignored; only the two constructor ids are sent.
        result = FriendsBusiness.getInstance().agreeRequest(account_id,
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
        // A null listener still lets the call go through, with its result dropped.
        if (listener != null) {
            listener.onAgreeRequestFinished(result);
        }
    }

    /**
     * Distinct from the same-named nested interface in GenerateRequestDetailsTask; implementing
     * one does not satisfy the other.
     */
    public interface onAgreeRequestFinishedListener {
        public void onAgreeRequestFinished(Bundle result);
    }

}
