/*
 * Calls FriendsBusiness.hotAccount with an account id and hands the returned Bundle to an optional
 * listener.
 */
package com.gartetro.yxzj.business.asyntask.friends;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.FriendsBusiness;

public class HotAccountTask extends BaseCustomDialogTask {

    Bundle result = new Bundle();
    private Context cxt;
    private onHotAccountFinishedListener listener;
    private String account_id;

    public HotAccountTask(Context cxt, String msg, String account_id,
            onHotAccountFinishedListener listener) {
        // Passes true as the third base argument.
        super(cxt, msg, true);
        this.cxt = cxt;
        this.account_id = account_id;
        this.listener = listener;
    }

    @Override
    protected Bundle doInBackground(Integer... params) {

        // account_id is the only input sent; the Integer varargs play no part.
        result = FriendsBusiness.getInstance().hotAccount(account_id);

        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog progressDialog) {

        super.onPreExecute(progressDialog);
    }

    @Override
    protected void onPostExecute(CustomProgressDialog progressDialog,
            Bundle result) {
        // A null listener means the result is dropped after the call completes.
        if (listener != null) {
            listener.onHotAccountFinished(result);
        }
    }

    /**
     * Receives the Bundle parameter of onPostExecute, which shadows the result field, passed
     * through unchanged.
     */
    public interface onHotAccountFinishedListener {
        public void onHotAccountFinished(Bundle result);
    }

}
