/*
 * Sends a request through AccountBusiness to delete one saved address of an account and passes the
 * returned Bundle to a DeleteFinishedListener. Ids given to the constructor are read in
 * doInBackground, and onPostExecute delivers the result.
 */
package com.gartetro.yxzj.business.asyntask.account;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.AccountBusiness;

public class DeleteAddressTask extends BaseCustomDialogTask
{
    Bundle result = new Bundle();
    /**
     * The fields are private and set only in the constructor, so a task instance always targets
     * the same address.
     */
    private Context cxt;
    private String account_id;
    private String address_id;

    private DeleteFinishedListener deleteFinishedListener;

    public DeleteAddressTask(Context context, String message, String account_id,
                             String address_id,
                             DeleteFinishedListener listener)
    {
        super(context, message, true);
        cxt = context;
        this.account_id = account_id;
        this.address_id = address_id;
        deleteFinishedListener = listener;
    }

    /**
     * Calls deleteAddress with the stored account and address ids, not with params.
     */
    @Override
    protected Bundle doInBackground(Integer... params)
    {
        result = AccountBusiness.getInstance().deleteAddress(account_id,address_id);
        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog dialog)
    {
        super.onPreExecute(dialog);
    }

    /**
     * If no listener was supplied, the outcome of the deletion is not reported anywhere.
     */
    @Override
    protected void onPostExecute(CustomProgressDialog dialog, Bundle result)
    {
        if (deleteFinishedListener != null)
        {
            deleteFinishedListener.ondeleteFinishedListener(result);
        }
    }

    /**
     * The callback method is ondeleteFinishedListener, spelled with a lowercase d, and
     * implementers must use that exact name.
     */
    public interface DeleteFinishedListener
    {
        void ondeleteFinishedListener(Bundle result);
    }
}
