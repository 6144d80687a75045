/*
 * Asks FriendsBusiness.whetherFriend about account_id and friend_account_id, then hands the
 * returned Bundle to WhetherFriendFinishedListener. Interpreting the answer is left entirely to
 * the listener; this task neither reads nor changes the Bundle.
 */
package com.gartetro.yxzj.business.asyntask.friends;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.FriendsBusiness;

public class WhetherFriendTask
        extends BaseCustomDialogTask {


    /**
     * Starts empty and is overwritten by the whetherFriend result; onPostExecute does not read
     * this field.
     */
    Bundle result = new Bundle();
    private Context cxt;
    private String account_id;
    private String friend_account_id;

    public WhetherFriendTask(Context context,
                                               String msg,
                                               String account_id,
                                               String friend_account_id,
                                               WhetherFriendFinishedListener listener) {
        super(context, msg, true);

        cxt = context;
        this.account_id = account_id;
        this.friend_account_id = friend_account_id;
        this.listener = listener;
    }

    @Override
    protected Bundle doInBackground(Integer... params) {
        // Passes account_id first and friend_account_id second. Both are Strings, so reversing
        // them would compile without error.
        result = FriendsBusiness.getInstance()
                                       .whetherFriend(account_id, friend_account_id);

        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog dialog) {
        super.onPreExecute(dialog);
    }

    private WhetherFriendFinishedListener listener;

    /**
     * Calls the listener only when one was given; otherwise the answer is discarded.
     */
    @Override
    protected void onPostExecute(CustomProgressDialog dialog,
                                 Bundle result) {
        if (listener != null)
            listener.onWhetherFriendFinished(result);
    }

    public interface WhetherFriendFinishedListener {
        public void onWhetherFriendFinished(Bundle result);
    }
}
