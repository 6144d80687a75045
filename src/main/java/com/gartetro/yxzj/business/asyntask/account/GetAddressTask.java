/*
 * Fetches an account's saved address list from AccountBusiness.getAddresslList and returns the
 * Bundle through a GetAddressFinishedListener. The account id stored by the constructor is read in
 * doInBackground, and onPostExecute forwards the response.
 */
package com.gartetro.yxzj.business.asyntask.account;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.AccountBusiness;

public class GetAddressTask extends BaseCustomDialogTask
{
    Bundle result = new Bundle();
    private Context cxt;
    private String account_id;

    private GetAddressFinishedListener getAddressFinishedListener;

    /**
     * Takes no page number, so the whole list comes back in one call.
     */
    public GetAddressTask(Context context, String message, String account_id,
                          GetAddressFinishedListener listener)
    {
        super(context, message, true);
        cxt = context;
        this.account_id = account_id;
        getAddressFinishedListener = listener;
    }

    /**
     * params is not used; the request depends only on account_id.
     */
    @Override
    protected Bundle doInBackground(Integer... params)
    {
        result = AccountBusiness.getInstance().getAddresslList(account_id);
        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog dialog)
    {
        super.onPreExecute(dialog);
    }

    /**
     * A null listener means the address list is fetched but not delivered.
     */
    @Override
    protected void onPostExecute(CustomProgressDialog dialog, Bundle result)
    {
        if (getAddressFinishedListener != null)
        {
            getAddressFinishedListener.onGetAddressFinishedListener(result);
        }
    }

    public interface GetAddressFinishedListener
    {
        void onGetAddressFinishedListener(Bundle result);
    }
}
