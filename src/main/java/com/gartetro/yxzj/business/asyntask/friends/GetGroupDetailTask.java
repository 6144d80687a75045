/*
 * Fetches one group's details via GroupBusiness.getGroupDetails for an account id and a group id,
 * then passes the returned Bundle to an optional listener.
 */
package com.gartetro.yxzj.business.asyntask.friends;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.GroupBusiness;

public class GetGroupDetailTask extends BaseCustomDialogTask {
    Bundle result = new Bundle();
    private Context cxt;
    private String account_id;
    private String group_id;
    private getGroupDetailFinishedListener listener;

    /**
     * account_id precedes group_id; both are Strings, so a swap compiles unnoticed.
     */
    public GetGroupDetailTask(Context cxt, String msg, String account_id,
            String group_id, getGroupDetailFinishedListener listener) {
        // Passes true as the third base argument.
        super(cxt, msg, true);
        this.cxt = cxt;
        this.account_id = account_id;
        this.group_id = group_id;
        this.listener = listener;
    }

    @Override
    protected Bundle doInBackground(Integer... params) {

        // This is the only task here that goes through GroupBusiness; the other friend tasks use
        // FriendsBusiness or FriendBusiness.
        result = GroupBusiness.getInstance()
                .getGroupDetails(account_id, group_id);

        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog progressDialog) {

        super.onPreExecute(progressDialog);
    }

    @Override
    protected void onPostExecute(CustomProgressDialog progressDialog,
            Bundle result) {
        // The listener method lacks the "on" prefix the other tasks use, so implementers must
        // define getGroupDetailFinished.
        if (listener != null) {
            listener.getGroupDetailFinished(result);
        }
    }

    /**
     * Gets the onPostExecute Bundle parameter unchanged.
     */
    public interface getGroupDetailFinishedListener {
        public void getGroupDetailFinished(Bundle result);
    }

}
