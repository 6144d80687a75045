/*
 * Fetches one friend's details by calling FriendBusiness.friendDesc with the user's and the
 * friend's account ids, and hands the returned Bundle to an optional listener.
 */
package com.gartetro.yxzj.business.asyntask.friends;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.FriendBusiness;

public class GetFriendsDetailsTask extends BaseCustomDialogTask {

    Bundle result = new Bundle();
    private Context cxt;
    private onGetFriendsDetailsFinishedListener listener;
    private String account_id;
    private String friend_account_id;

    public GetFriendsDetailsTask(Context cxt, String msg, String account_id,
            String friend_account_id, onGetFriendsDetailsFinishedListener listener) {
        // Passes true as the third base argument.
        super(cxt, msg, true);
        this.cxt = cxt;
        this.account_id = account_id;
        this.friend_account_id = friend_account_id;
        this.listener = listener;
    }

    @Override
    protected Bundle doInBackground(Integer... params) {

        // Uses FriendBusiness, a different class from the FriendsBusiness the other friend tasks
        // import, so changes to FriendsBusiness do not touch this call.
        result = FriendBusiness.getInstance().friendDesc(account_id,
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
        // With a null listener the fetched details are discarded.
        if (listener != null) {
            listener.onGetFriendsDetailsFinished(result);
        }
    }

    /**
     * Receives the onPostExecute parameter unchanged, not the result field.
     */
    public interface onGetFriendsDetailsFinishedListener {
        public void onGetFriendsDetailsFinished(Bundle result);
    }

}
