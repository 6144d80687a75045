/*
 * Fetches one page of an account's member list from AccountBusiness and passes the Bundle to a
 * GetAccountMemberFinishedListener. The account and page are captured at construction,
 * doInBackground makes the paged request, and onPostExecute reports the result.
 */
package com.gartetro.yxzj.business.asyntask.account;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.AccountBusiness;

public class GetAccountMemberTask extends BaseCustomDialogTask
{
    Bundle result = new Bundle();
    Context cxt;
    String account_id;
    Integer page_number;
    GetAccountMemberFinishedListener getAccountMemberFinishedListener;

    /**
     * A new task is needed for each page, since page_number is fixed here and never advanced by
     * the class.
     */
    public GetAccountMemberTask(Context context, String message,
                                String account_id, Integer page_number,
                                GetAccountMemberFinishedListener listener)
    {
        // Passes true for the base flag, unlike the false used by the paged message tasks.
        super(context, message,true);
        cxt = context;
        this.account_id = account_id;
        this.page_number = page_number;
        getAccountMemberFinishedListener = listener;
    }

    /**
     * Forwards account_id and page_number to getAccountMemberList; the varargs params are not
     * consulted.
     */
    @Override
    protected Bundle doInBackground(Integer... params)
    {
        result = AccountBusiness.getInstance().getAccountMemberList(account_id,page_number);
        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog dialog)
    {
        super.onPreExecute(dialog);
    }

    /**
     * With no listener the Bundle is discarded.
     */
    @Override
    protected void onPostExecute(CustomProgressDialog dialog, Bundle result)
    {
        if (getAccountMemberFinishedListener != null)
        {
            getAccountMemberFinishedListener.onGetAccountMemberFinishedListener(result);
        }
    }

    public interface GetAccountMemberFinishedListener
    {
        void onGetAccountMemberFinishedListener(Bundle result);
    }
}
