/*
 * Retrieves the details of one car on an account via AccountCarBusiness.getCarDetails and hands
 * the Bundle to a listener. The account and car ids are set in the constructor and consumed by
 * doInBackground, and onPostExecute forwards the reply.
 */
package com.gartetro.yxzj.business.asyntask.account;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.AccountCarBusiness;

public class GetAccountCarTask extends BaseCustomDialogTask
{
    Bundle result = new Bundle();
    Context cxt;
    String account_id;
    String car_id;
    GetAccountCarFinishedListener getAccountCarFinishedListener;

    /**
     * Both ids are stored without checks, and the request is made only when the task executes.
     */
    public GetAccountCarTask(Context context, String message, String account_id,String car_id,
                                    GetAccountCarFinishedListener listener)
    {
        super(context, message, true);
        cxt = context;
        this.account_id = account_id;
        this.car_id = car_id;
        getAccountCarFinishedListener = listener;
    }

    /**
     * Overwrites the empty initial result with the details Bundle, and ignores params.
     */
    @Override
    protected Bundle doInBackground(Integer... params)
    {
        result = AccountCarBusiness.getInstance().getCarDetails(account_id,car_id);
        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog dialog)
    {
        super.onPreExecute(dialog);
    }

    /**
     * With a null listener the details are fetched but never used.
     */
    @Override
    protected void onPostExecute(CustomProgressDialog dialog, Bundle result)
    {
        if (getAccountCarFinishedListener != null)
        {
            getAccountCarFinishedListener.onGetAccountCarFinishedListener(result);
        }
    }

    /**
     * Same name as the nested interface in GetAccountCarListTask, but a separate type; imports
     * must pick the right outer class.
     */
    public interface GetAccountCarFinishedListener
    {
        void onGetAccountCarFinishedListener(Bundle result);
    }
}
