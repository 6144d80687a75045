/*
 * Loads one page of the user's friend list, filtered by a search key, through
 * FriendsBusiness.getMyFriendList, and passes the returned Bundle to an optional listener.
 */
package com.gartetro.yxzj.business.asyntask.friends;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.FriendsBusiness;

public class GetFriendsListTask extends BaseCustomDialogTask {

    Bundle result = new Bundle();
    private Context cxt;
    private String account_id;
    private onGetFriendsListFinishedListener listener;
    private int page_number;
    private String search_key;

    /**
     * page_number comes before search_key here, and the listener is last.
     */
    public GetFriendsListTask(Context cxt, String msg, String account_id,
            int page_number, String search_key,
            onGetFriendsListFinishedListener listener) {
        // Passes false as the third base argument, as the other list tasks do.
        super(cxt, msg, false);
        this.cxt = cxt;
        this.account_id = account_id;
        this.listener = listener;
        this.page_number = page_number;
        this.search_key = search_key;
    }

    @Override
    protected Bundle doInBackground(Integer... params) {

        // All three inputs are sent as given; for example page_number 1 with search_key "li"
        // becomes getMyFriendList(account_id, 1, "li"). No default replaces a null search_key
        // here.
        result = FriendsBusiness.getInstance().getMyFriendList(account_id,
                page_number, search_key);

        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog progressDialog) {

        super.onPreExecute(progressDialog);
    }

    @Override
    protected void onPostExecute(CustomProgressDialog progressDialog,
            Bundle result) {
        // A null listener leaves the loaded page unused.
        if (listener != null) {
            listener.onGetFriendsListFinished(result);
        }
    }

    public interface onGetFriendsListFinishedListener {
        public void onGetFriendsListFinished(Bundle result);
    }

}
