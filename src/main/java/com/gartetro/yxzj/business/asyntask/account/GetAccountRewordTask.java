/*
 * Requests a page of the account's collect list via AccountBusiness.getAccountCollectList and
 * delivers the Bundle to a GetAccountRewordFinishedListener. Constructor arguments are kept in
 * private fields for doInBackground, and onPostExecute passes the outcome to the listener.
 */
package com.gartetro.yxzj.business.asyntask.account;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.AccountBusiness;

public class GetAccountRewordTask extends BaseCustomDialogTask
{
    /**
     * Every field here is private, including result, so subclasses and package code cannot read
     * the stored Bundle.
     */
    private Bundle result = new Bundle();
    private Context cxt;
    private String account_id;
    private Integer page_number;

    private GetAccountRewordFinishedListener getAccountRewordFinishedListener;

    public GetAccountRewordTask(Context context, String message,
                                String account_id, Integer page_number,
                                GetAccountRewordFinishedListener listener)
    {
        // Uses false for the base flag, as the two paged message tasks do.
        super(context, message,false);
        cxt = context;
        this.account_id = account_id;
        this.page_number = page_number;
        getAccountRewordFinishedListener = listener;
    }

    /**
     * Calls getAccountCollectList, not a method named after rewards, with the stored account and
     * page; params is ignored.
     */
    @Override
    protected Bundle doInBackground(Integer... params)
    {
        result = AccountBusiness.getInstance().getAccountCollectList(account_id,page_number);
        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog dialog)
    {
        super.onPreExecute(dialog);
    }

    /**
     * Reports only if a listener was given.
     */
    @Override
    protected void onPostExecute(CustomProgressDialog dialog, Bundle result)
    {
        if (getAccountRewordFinishedListener != null)
        {
            getAccountRewordFinishedListener.onGetAccountRewordFinishedListener(result);
        }
    }

    public interface GetAccountRewordFinishedListener
    {
        void onGetAccountRewordFinishedListener(Bundle result);
    }
}
