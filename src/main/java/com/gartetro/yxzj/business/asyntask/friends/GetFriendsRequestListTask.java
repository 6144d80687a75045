/*
 * Fetches the friend request list for an account through FriendsBusiness.getFriendRequestList and
 * hands the returned Bundle to an optional listener. Unlike GetFriendsListTask it takes no page or
 * search key, so each run sends only the account id.
 */
package com.gartetro.yxzj.business.asyntask.friends;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.FriendsBusiness;

public class GetFriendsRequestListTask extends BaseCustomDialogTask {

    Bundle result = new Bundle();
    private Context cxt;
    private String account_id;
    private onGetFriendsRequestListFinishedListener listener;

    public GetFriendsRequestListTask(Context cxt, String msg,
            String account_id, onGetFriendsRequestListFinishedListener listener) {
        // Passes false as the third base argument, like the other list tasks.
        super(cxt, msg, false);
        this.cxt = cxt;
        this.account_id = account_id;
        this.listener = listener;
    }

    @Override
    protected Bundle doInBackground(Integer... params) {

        // The varargs are ignored; account_id is the only input.
        result = FriendsBusiness.getInstance().getFriendRequestList(account_id);

        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog progressDialog) {

        super.onPreExecute(progressDialog);
    }

    @Override
    protected void onPostExecute(CustomProgressDialog progressDialog,
            Bundle result) {
        // Without a listener the request list is fetched and dropped.
        if (listener != null) {
            listener.onGetFriendsRequestListFinished(result);
        }
    }

    public interface onGetFriendsRequestListFinishedListener {
        public void onGetFriendsRequestListFinished(Bundle result);
    }

}
