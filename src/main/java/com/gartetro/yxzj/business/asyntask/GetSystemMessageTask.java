/*
 * Pulls a page of the account's message list via AccountBusiness.getMyMessageList and returns it
 * to a listener. The fields set in the constructor drive the background call, and onPostExecute
 * passes the resulting Bundle on.
 */
package com.gartetro.yxzj.business.asyntask;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.httpbusiness.AccountBusiness;

public class GetSystemMessageTask extends BaseCustomDialogTask
{
    Bundle result = new Bundle();
    Context cxt;
    String account_id;
    Integer page_number;
    GetMessageFinishedListener getMessageFinishedListener;

    public GetSystemMessageTask(Context context, String message,
                                String account_id, Integer page_number,
                                GetMessageFinishedListener listener)
    {
        // Uses false for the base flag, matching GetMySelfMessageTask.
        super(context, message,false);
        cxt = context;
        this.account_id = account_id;
        this.page_number = page_number;
        getMessageFinishedListener = listener;
    }

    /**
     * Differs from GetMySelfMessageTask only in calling getMyMessageList rather than
     * getMySelfMessageList.
     */
    @Override
    protected Bundle doInBackground(Integer... params)
    {
        result = AccountBusiness.getInstance().getMyMessageList(account_id,page_number);
        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog dialog)
    {
        super.onPreExecute(dialog);
    }

    /**
     * Skips delivery when no listener was given.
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
     * This is its own nested listener type, so a GetMySelfMessageTask listener cannot be passed to
     * this task.
     */
    public interface GetMessageFinishedListener
    {
        void onGetMessageFinishedListener(Bundle result);
    }
}
