/*
 * Calls FriendsBusiness.generateRequestDetails with the user's account, a target account and a
 * from_type string, then reports the returned Bundle through its own nested listener type.
 */
package com.gartetro.yxzj.business.asyntask.friends;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.FriendsBusiness;

public class GenerateRequestDetailsTask extends BaseCustomDialogTask {

    Bundle result = new Bundle();
    private Context cxt;
    private onAgreeRequestFinishedListener listener;
    private String account_id;
    private String friend_account_id;
    private String from_type;

    /**
     * from_type is passed through as given; nothing here checks its value.
     */
    public GenerateRequestDetailsTask(Context cxt, String msg,
            String account_id, String friend_account_id, String from_type,
            onAgreeRequestFinishedListener listener) {
        // Passes true as the third base argument.
        super(cxt, msg, true);
        this.cxt = cxt;
        this.account_id = account_id;
        this.friend_account_id = friend_account_id;
        this.from_type = from_type;
        this.listener = listener;
    }

    @Override
    protected Bundle doInBackground(Integer... params) {

        // Argument order is account_id, friend_account_id, from_type; all are Strings, so a swap
        // still compiles.
        result = FriendsBusiness.getInstance().generateRequestDetails(
                account_id, friend_account_id, from_type);

        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog progressDialog) {

        super.onPreExecute(progressDialog);
    }

    @Override
    protected void onPostExecute(CustomProgressDialog progressDialog,
            Bundle result) {
        // Reports through a method named onAgreeRequestFinished even though this task calls
        // generateRequestDetails.
        if (listener != null) {
            listener.onAgreeRequestFinished(result);
        }
    }

    /**
     * Shares its simple name with AgreeRequestTask's nested interface but is a separate type, so a
     * listener for one cannot be passed to the other, and importing both by simple name clashes.
     */
    public interface onAgreeRequestFinishedListener {
        public void onAgreeRequestFinished(Bundle result);
    }

}
