/*
 * Loads an account's base information through AccountBusiness.getBaseInfo and hands the Bundle to
 * a GetAccountFinishedListener. Two constructors differ only in how the base class's flag is set;
 * the account id they store drives doInBackground, and onPostExecute relays the result.
 */
package com.gartetro.yxzj.business.asyntask.account;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.AccountBusiness;

public class GetAccountInfoTask extends BaseCustomDialogTask
{
    Bundle result = new Bundle();
    Context cxt;
    String account_id;
    GetAccountFinishedListener getAccountFinishedListener;

    /**
     * Always passes true for the base flag.
     */
    public GetAccountInfoTask(Context context, String message, String account_id,
                             GetAccountFinishedListener listener)
    {
        super(context, message, true);
        cxt = context;
        this.account_id = account_id;
        getAccountFinishedListener = listener;
    }

    /**
     * Lets the caller choose the base flag through isShow; it otherwise sets the same fields as
     * the first constructor, so both must be kept in step if a field is added.
     */
    public GetAccountInfoTask(Context context, String message, String account_id,
                              boolean isShow,GetAccountFinishedListener listener)
    {
        super(context, message, isShow);
        cxt = context;
        this.account_id = account_id;
        getAccountFinishedListener = listener;
    }

    /**
     * Ignores params and queries by the stored account_id.
     */
    @Override
    protected Bundle doInBackground(Integer... params)
    {
        result = AccountBusiness.getInstance().getBaseInfo(account_id);
        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog dialog)
    {
        super.onPreExecute(dialog);
    }

    /**
     * Passes the result on only when a listener is present.
     */
    @Override
    protected void onPostExecute(CustomProgressDialog dialog, Bundle result)
    {
        if (getAccountFinishedListener != null)
        {
            getAccountFinishedListener.onGetAccountFinishedListener(result);
        }
    }

    public interface GetAccountFinishedListener
    {
        void onGetAccountFinishedListener(Bundle result);
    }
}
