/*
 * Runs a friend lookup by mini_name for one account through the FriendsBusiness singleton and
 * passes the returned Bundle to a listener the caller supplies. The constructor stores the query
 * arguments and the listener. doInBackground makes the call, and onPostExecute delivers the
 * Bundle. When these hooks run, and what they do with the CustomProgressDialog, is decided by
 * BaseCustomDialogTask.
 */
package com.gartetro.yxzj.business.asyntask.friends;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.FriendsBusiness;

public class ListByMiniNameTask
        extends BaseCustomDialogTask {

    /**
     * Starts as an empty Bundle and is replaced by whatever getListByMiniName returns once
     * doInBackground has run.
     */
    Bundle result = new Bundle();
    private Context cxt;
    private String account_id;
    private String mini_name;

    public ListByMiniNameTask(Context context,
                              String msg,
                              String account_id,
                              String mini_name,
                              onListByMiniNameFinishedListener listener) {
        // Always passes true as the third argument, the slot that RequestMobileListTask fills from
        // its isShowDialog parameter.
        super(context, msg, true);

        cxt = context;
        this.account_id = account_id;
        this.mini_name = mini_name;
        this.listener = listener;
    }

    @Override
    protected Bundle doInBackground(Integer... params) {
        result = FriendsBusiness.getInstance()
                                       .getListByMiniName(account_id, mini_name);

        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog dialog) {
        super.onPreExecute(dialog);
    }

    private onListByMiniNameFinishedListener listener;

    /**
     * Forwards its own result parameter, not the result field, which it shadows. With a null
     * listener the outcome is dropped without any error.
     */
    @Override
    protected void onPostExecute(CustomProgressDialog dialog,
                                 Bundle result) {
        if (listener != null)
            listener.onListByMiniNameFinished(result);
    }

    public interface onListByMiniNameFinishedListener {
        public void onListByMiniNameFinished(Bundle result);
    }
}
