/*
 * Asks AccountCarBusiness to delete one car from an account and reports the returned Bundle to a
 * DeleteAccountCarFinishedListener. The two ids are captured at construction and used in
 * doInBackground, and onPostExecute passes the outcome on.
 */
package com.gartetro.yxzj.business.asyntask.account;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.AccountCarBusiness;

public class DeletAccountCarTask extends BaseCustomDialogTask
{
    Bundle result = new Bundle();
    Context cxt;
    String account_id;
    String car_id;
    DeleteAccountCarFinishedListener deleteAccountCarFinishedListener;

    /**
     * account_id and car_id are stored as given, and this class does no validation before the
     * delete request.
     */
    public DeletAccountCarTask(Context context, String message, String account_id, String car_id,
                               DeleteAccountCarFinishedListener listener)
    {
        super(context, message, true);
        cxt = context;
        this.account_id = account_id;
        this.car_id = car_id;
        deleteAccountCarFinishedListener = listener;
    }

    /**
     * Issues the deletion with the stored ids; the params varargs play no part.
     */
    @Override
    protected Bundle doInBackground(Integer... params)
    {
        result = AccountCarBusiness.getInstance().deleteCarDetails(account_id,car_id);
        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog dialog)
    {
        super.onPreExecute(dialog);
    }

    /**
     * The listener receives the raw Bundle and must judge success from it, because nothing here
     * inspects it.
     */
    @Override
    protected void onPostExecute(CustomProgressDialog dialog, Bundle result)
    {
        if (deleteAccountCarFinishedListener != null)
        {
            deleteAccountCarFinishedListener.onDeleteAccountCarFinishedListener(result);
        }
    }

    /**
     * Implemented by callers that need to react once the deletion call has returned.
     */
    public interface DeleteAccountCarFinishedListener
    {
        void onDeleteAccountCarFinishedListener(Bundle result);
    }
}
