/*
 * Requests the QR code string for an account from FriendsBusiness.getQRCodeString and delivers the
 * returned Bundle to an optional listener.
 */
package com.gartetro.yxzj.business.asyntask.friends;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.FriendsBusiness;

public class GetMy2DCodeTask extends BaseCustomDialogTask {

    Bundle result = new Bundle();
    private Context cxt;
    private onGetQRCodeStringFinishedListener listener;
    private String account_id;

    public GetMy2DCodeTask(Context cxt, String msg, String account_id,
            onGetQRCodeStringFinishedListener listener) {
        // Passes true as the third base argument.
        super(cxt, msg, true);
        this.cxt = cxt;
        this.account_id = account_id;
        this.listener = listener;
    }

    @Override
    protected Bundle doInBackground(Integer... params) {

        // Only account_id is sent; the varargs are ignored.
        result = FriendsBusiness.getInstance().getQRCodeString(account_id);

        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog progressDialog) {

        super.onPreExecute(progressDialog);
    }

    @Override
    protected void onPostExecute(CustomProgressDialog progressDialog,
            Bundle result) {
        // With no listener the fetched code string is discarded.
        if (listener != null) {
            listener.onGetQRCodeStringFinished(result);
        }
    }

    /**
     * Implementers receive the onPostExecute Bundle unchanged; the callback is named for a QR code
     * string rather than after the class.
     */
    public interface onGetQRCodeStringFinishedListener {
        public void onGetQRCodeStringFinished(Bundle result);
    }

}
