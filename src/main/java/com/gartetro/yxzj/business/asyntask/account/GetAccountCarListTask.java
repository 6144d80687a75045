/*
 * Fetches the full list of cars registered to an account from AccountCarBusiness and gives the
 * Bundle to a GetAccountCarFinishedListener. Only the account id is needed; it is stored at
 * construction and used in doInBackground, and the result is relayed in onPostExecute.
 */
package com.gartetro.yxzj.business.asyntask.account;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.AccountCarBusiness;

public class GetAccountCarListTask extends BaseCustomDialogTask
{
    Bundle result = new Bundle();
    Context cxt;
    private String account_id;
    GetAccountCarFinishedListener getAccountCarFinishedListener;

    /**
     * No page number is taken, unlike the message and member list tasks, so getAccountCarlList
     * receives only the account.
     */
    public GetAccountCarListTask(Context context, String message, String account_id,
                             GetAccountCarFinishedListener listener)
    {
        super(context, message, true);
        cxt = context;
        this.account_id = account_id;
        getAccountCarFinishedListener = listener;
    }

    /**
     * params is unused; the call depends solely on account_id.
     */
    @Override
    protected Bundle doInBackground(Integer... params)
    {
        result = AccountCarBusiness.getInstance().getAccountCarlList(account_id);
        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog dialog)
    {
        super.onPreExecute(dialog);
    }

    /**
     * The Bundle goes to the listener unchanged when one exists.
     */
    @Override
    protected void onPostExecute(CustomProgressDialog dialog, Bundle result)
    {
        if (getAccountCarFinishedListener != null)
        {
            getAccountCarFinishedListener.onGetAccountCarFinishedListener(result);
        }
    }

    public interface GetAccountCarFinishedListener
    {
        void onGetAccountCarFinishedListener(Bundle result);
    }
}
