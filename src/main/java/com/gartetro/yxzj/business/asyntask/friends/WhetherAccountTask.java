/*
 * Checks, through FriendsBusiness.WhetherAccount, something about mobile_number on behalf of
 * account_id, and passes the Bundle to WhetherAccountFinishedListener. The Bundle's contents are
 * decided by FriendsBusiness; this class only carries them from the background call to the
 * callback.
 */
package com.gartetro.yxzj.business.asyntask.friends;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.FriendsBusiness;

public class WhetherAccountTask
        extends BaseCustomDialogTask {


    Bundle result = new Bundle();
    private Context cxt;
    private String account_id;
    private String mobile_number;

    public WhetherAccountTask(Context context,
                                             String msg,
                                             String account_id,
                                             String mobile_number,
                                             WhetherAccountFinishedListener listener) {
        super(context, msg, true);

        cxt = context;
        // The assignment order here does not matter; doInBackground passes account_id first and
        // mobile_number second.
        this.mobile_number = mobile_number;
        this.account_id = account_id;
        this.listener = listener;
    }

    @Override
    protected Bundle doInBackground(Integer... params) {
        // Calls the method spelled WhetherAccount, with a capital W, on the FriendsBusiness
        // singleton.
        result = FriendsBusiness.getInstance()
                                       .WhetherAccount(account_id,mobile_number);

        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog dialog) {
        super.onPreExecute(dialog);
    }

    private WhetherAccountFinishedListener listener;

    /**
     * Forwards the Bundle to onWhetherAccountFinished if a listener was supplied.
     */
    @Override
    protected void onPostExecute(CustomProgressDialog dialog,
                                 Bundle result) {
        if (listener != null)
            listener.onWhetherAccountFinished(result);
    }

    public interface WhetherAccountFinishedListener {
        public void onWhetherAccountFinished(Bundle result);
    }
}
