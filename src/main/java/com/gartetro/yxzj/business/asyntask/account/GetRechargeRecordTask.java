/*
 * Retrieves one page of an account's recharge orders via AccountBusiness.getRechargeOrderList and
 * passes the Bundle to an onGetRecordFinishedListener. The constructor fixes the account and page,
 * doInBackground issues the request, and onPostExecute delivers the result.
 */
package com.gartetro.yxzj.business.asyntask.account;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.AccountBusiness;

public class GetRechargeRecordTask extends BaseCustomDialogTask
{
    Bundle result = new Bundle();
    private Context cxt;
    private String account_id;
    private Integer page_number;

    /**
     * The listener field type starts with a lowercase on, and callers must implement
     * onGetRecordFinished, not a method ending in Listener.
     */
    private onGetRecordFinishedListener listener;

    public GetRechargeRecordTask(Context context, String message, String account_id,
                                 Integer page_number, onGetRecordFinishedListener listener)
    {
        super(context, message, true);
        cxt = context;
        this.account_id = account_id;
        this.page_number = page_number;
        this.listener = listener;
    }

    /**
     * Sends the stored account and page to getRechargeOrderList, ignoring params.
     */
    @Override
    protected Bundle doInBackground(Integer... params)
    {
        result = AccountBusiness.getInstance().getRechargeOrderList(account_id,page_number);
        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog dialog)
    {
        super.onPreExecute(dialog);
    }

    /**
     * Delivery is skipped when no listener was supplied.
     */
    @Override
    protected void onPostExecute(CustomProgressDialog dialog, Bundle result)
    {
        if (listener != null)
        {
            listener.onGetRecordFinished(result);
        }
    }

    public interface onGetRecordFinishedListener
    {
        void onGetRecordFinished(Bundle result);
    }
}
