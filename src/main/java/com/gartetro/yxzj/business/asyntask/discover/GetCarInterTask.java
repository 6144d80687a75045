/*
 * Fetches one page of the message list for an account through DiscoverBusiness.getMessageList and
 * hands the returned Bundle to an optional listener. The constructor captures every input,
 * doInBackground makes the call, and onPostExecute reports the outcome.
 */
package com.gartetro.yxzj.business.asyntask.discover;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.DiscoverBusiness;

public class GetCarInterTask extends BaseCustomDialogTask {

    /**
     * Package-visible, and overwritten in doInBackground with whatever the business call returns,
     * so the starting empty Bundle is only left if that method never runs.
     */
    Bundle result = new Bundle();
    private Context cxt;
    private onGetCarInterFinishedListener listener;
    private String account_id;
    private int page;

    public GetCarInterTask(Context cxt, String msg, String account_id,
            int page, onGetCarInterFinishedListener listener) {
        // Passes false as the third base argument, as the list tasks here do, while the detail and
        // save tasks pass true.
        super(cxt, msg, false);
        this.cxt = cxt;
        this.account_id = account_id;
        this.page = page;
        this.listener = listener;
    }

    @Override
    protected Bundle doInBackground(Integer... params) {

        // The Integer varargs are ignored; account_id and page come only from the constructor.
        result = DiscoverBusiness.getInstance().getMessageList(account_id, page);

        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog progressDialog) {

        super.onPreExecute(progressDialog);
    }

    @Override
    protected void onPostExecute(CustomProgressDialog progressDialog,
            Bundle result) {
        // With a null listener the request still runs but nobody hears of its outcome; the Bundle
        // forwarded is the parameter, which shadows the field.
        if (listener != null) {
            listener.onGetCarInterFinished(result);
        }
    }

    public interface onGetCarInterFinishedListener {
        public void onGetCarInterFinished(Bundle result);
    }

}
