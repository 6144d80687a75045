/*
 * Requests one page of rescue orders for an account from RescueBusiness and reports the Bundle to
 * a GetRescueFinishedListener. The constructor stores the account and page, doInBackground makes
 * the call with them, and onPostExecute relays the result.
 */
package com.gartetro.yxzj.business.asyntask;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.httpbusiness.RescueBusiness;

public class GetRescueTask extends BaseCustomDialogTask
{
    Bundle result = new Bundle();
    Context cxt;
    String account_id;
    Integer page_number;
    GetRescueFinishedListener getRescueFinishedListener;

    /**
     * page_number is an Integer passed straight through to getRescueOrderList, and this class does
     * no null check on it.
     */
    public GetRescueTask(Context context, String message,
                         String account_id, Integer page_number,
                         GetRescueFinishedListener listener)
    {
        super(context, message,true);
        cxt = context;
        this.account_id = account_id;
        this.page_number = page_number;
        getRescueFinishedListener = listener;
    }

    /**
     * Replaces the initial empty Bundle in result with whatever RescueBusiness returns, and
     * ignores params.
     */
    @Override
    protected Bundle doInBackground(Integer... params)
    {
        result = RescueBusiness.getInstance().getRescueOrderList(account_id,page_number);
        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog dialog)
    {
        super.onPreExecute(dialog);
    }

    /**
     * Forwards the result only when a listener was supplied; the dialog argument is not touched
     * here.
     */
    @Override
    protected void onPostExecute(CustomProgressDialog dialog, Bundle result)
    {
        if (getRescueFinishedListener != null)
        {
            getRescueFinishedListener.onGetRescueFinishedListener(result);
        }
    }

    public interface GetRescueFinishedListener
    {
        void onGetRescueFinishedListener(Bundle result);
    }
}
