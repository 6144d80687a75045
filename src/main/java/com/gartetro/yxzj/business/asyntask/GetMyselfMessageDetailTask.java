/*
 * Loads the details of a single message for an account via AccountBusiness.getMySelfMessageDetail
 * and passes the Bundle to a listener. The identifiers are fixed at construction and read in
 * doInBackground, and onPostExecute forwards the outcome.
 */
package com.gartetro.yxzj.business.asyntask;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.httpbusiness.AccountBusiness;

public class GetMyselfMessageDetailTask extends BaseCustomDialogTask
{
    Bundle result = new Bundle();
    Context cxt;
    String account_id;
    String message_id;
    GetMessageFinishedListener getMessageFinishedListener;

    public GetMyselfMessageDetailTask(Context context, String message,
                                      String account_id,String message_id,
                                      GetMessageFinishedListener listener)
    {
        // Passes true as the base flag, whereas the list task GetMySelfMessageTask passes false.
        super(context, message,true);
        cxt = context;
        this.account_id = account_id;
        this.message_id = message_id;
        getMessageFinishedListener = listener;
    }

    /**
     * params is not read; message_id and account_id from the constructor select what is fetched.
     */
    @Override
    protected Bundle doInBackground(Integer... params)
    {
        result = AccountBusiness.getInstance().getMySelfMessageDetail(account_id,message_id);
        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog dialog)
    {
        super.onPreExecute(dialog);
    }

    /**
     * A null listener makes this a no-op, so the fetched detail is discarded.
     */
    @Override
    protected void onPostExecute(CustomProgressDialog dialog, Bundle result)
    {
        if (getMessageFinishedListener != null)
        {
            getMessageFinishedListener.onGetMessageFinishedListener(result);
        }
    }

    /**
     * Nested here, so this is a distinct type from GetMySelfMessageTask.GetMessageFinishedListener
     * even though the two have the same shape.
     */
    public interface GetMessageFinishedListener
    {
        void onGetMessageFinishedListener(Bundle result);
    }
}
