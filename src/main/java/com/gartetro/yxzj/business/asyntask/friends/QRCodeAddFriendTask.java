/*
 * Sends a QR code string with the account id to FriendsBusiness.qrCodeAddFriend and reports the
 * returned Bundle through onRequestQRCodeFinishedListener. The private fields are set only in the
 * constructor and have no setters, so one instance always sends the same pair of values.
 */
package com.gartetro.yxzj.business.asyntask.friends;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.FriendsBusiness;

public class QRCodeAddFriendTask
        extends BaseCustomDialogTask {

    Bundle result = new Bundle();
    private Context cxt;
    private String account_id;
    private String qrcode_string;

    public QRCodeAddFriendTask(Context context,
                               String msg,
                               String account_id,
                               String qrcode_string,
                               onRequestQRCodeFinishedListener listener) {
        super(context, msg, true);

        cxt = context;
        this.account_id = account_id;
        this.qrcode_string = qrcode_string;
        this.listener = listener;
    }

    /**
     * Passes account_id first and qrcode_string second. The returned Bundle is also kept in the
     * result field.
     */
    @Override
    protected Bundle doInBackground(Integer... params) {
        result = FriendsBusiness.getInstance()
                                       .qrCodeAddFriend(account_id, qrcode_string);

        return result;
    }

    /**
     * Only delegates to the base class, so pre-execution handling of the dialog is exactly the
     * base behaviour.
     */
    @Override
    protected void onPreExecute(CustomProgressDialog dialog) {
        super.onPreExecute(dialog);
    }

    private onRequestQRCodeFinishedListener listener;

    /**
     * The listener is optional: if it is null, the result is discarded without error.
     */
    @Override
    protected void onPostExecute(CustomProgressDialog dialog,
                                 Bundle result) {
        if (listener != null)
            listener.onRequestQRCodeFinished(result);
    }

    public interface onRequestQRCodeFinishedListener {
        public void onRequestQRCodeFinished(Bundle result);
    }
}
