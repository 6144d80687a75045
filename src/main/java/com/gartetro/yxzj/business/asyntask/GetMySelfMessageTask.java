/*
 * Fetches one page of the account's own message list through the shared AccountBusiness instance
 * and hands the returned Bundle to a caller-supplied listener. The constructor captures the query
 * arguments, doInBackground issues the request from those fields, and onPostExecute delivers the
 * result afterwards.
 */
package com.gartetro.yxzj.business.asyntask;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.httpbusiness.AccountBusiness;

public class GetMySelfMessageTask extends BaseCustomDialogTask
{
    Bundle result = new Bundle();
    Context cxt;
    String account_id;
    Integer page_number;
    GetMessageFinishedListener getMessageFinishedListener;

    public GetMySelfMessageTask(Context context, String message,
                                String account_id, Integer page_number,
                                GetMessageFinishedListener listener)
    {
        // Passes false as the base constructor's flag, where GetRescueTask and most sibling tasks
        // pass true.
        super(context, message,false);
        cxt = context;
        this.account_id = account_id;
        this.page_number = page_number;
        getMessageFinishedListener = listener;
    }

    /**
     * The varargs params are ignored; the account and page come from the constructor fields, and
     * the returned Bundle is also kept in result.
     */
    @Override
    protected Bundle doInBackground(Integer... params)
    {
        result = AccountBusiness.getInstance().getMySelfMessageList(account_id,page_number);
        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog dialog)
    {
        super.onPreExecute(dialog);
    }

    /**
     * Works on the result parameter handed in by the base class, not the field; with a null
     * listener the Bundle is simply dropped.
     */
    @Override
    protected void onPostExecute(CustomProgressDialog dialog, Bundle result)
    {
        if (getMessageFinishedListener != null)
        {
            getMessageFinishedListener.onGetMessageFinishedListener(result);
        }
    }

    public interface GetMessageFinishedListener
    {
        void onGetMessageFinishedListener(Bundle result);
    }
}
