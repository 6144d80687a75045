/*
 * Calls FriendsBusiness.deleteDetails with the user's and the friend's account ids and delivers
 * the returned Bundle to an optional listener.
 */
package com.gartetro.yxzj.business.asyntask.friends;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.FriendsBusiness;

public class DeleteFriendTask extends BaseCustomDialogTask {

    Bundle result = new Bundle();
    private Context cxt;
    private onDeleteFriendFinishedListener listener;
    private String account_id;
    private String friend_account_id;

    /**
     * Both ids are Strings, so the compiler will not catch a swap; account_id comes first,
     * friend_account_id second.
     */
    public DeleteFriendTask(Context cxt, String msg, String account_id,
            String friend_account_id, onDeleteFriendFinishedListener listener) {
        // Passes true as the third base argument.
        super(cxt, msg, true);
        this.cxt = cxt;
        this.account_id = account_id;
        this.friend_account_id = friend_account_id;
        this.listener = listener;
    }

    @Override
    protected Bundle doInBackground(Integer... params) {

        // This uses deleteDetails with a friend_account_id, while DeleteRequestTask uses
        // deleteRequest with a friend_request_id; the two tasks are not interchangeable.
        result = FriendsBusiness.getInstance().deleteDetails(account_id,
                friend_account_id);

        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog progressDialog) {

        super.onPreExecute(progressDialog);
    }

    @Override
    protected void onPostExecute(CustomProgressDialog progressDialog,
            Bundle result) {
        // With no listener the deletion still runs and its outcome is discarded.
        if (listener != null) {
            listener.onDeleteFriendFinished(result);
        }
    }

    public interface onDeleteFriendFinishedListener {
        public void onDeleteFriendFinished(Bundle result);
    }

}
