/*
 * Requests one page of withdrawal orders for an account and delivers the resulting Bundle to a
 * listener. The account id and page number are fixed at construction, so each page needs a new
 * task instance. doInBackground passes both values to WithdrawDeposit_Business, and onPostExecute
 * forwards the Bundle to GetOrdersFinishedListener.
 */
package com.gartetro.yxzj.business.asyntask.withdrawdeposit;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.WithdrawDeposit_Business;

public class GetWithdrawDepositOrderListTask extends BaseCustomDialogTask {
    private Context cxt;
    private String account_id;
    private GetOrdersFinishedListener getOrdersFinishedListener;
    /**
     * This is a boxed Integer, so a null page number is not unboxed here and is passed straight
     * through to the business call.
     */
    private Integer page_number;
    Bundle result = new Bundle();

    /**
     * 构造函数
     *
     * @param context
     */

    public GetWithdrawDepositOrderListTask(Context context, String str, String account_id,Integer page_number,GetOrdersFinishedListener getOrdersFinishedListener) {
        super(context, str, true);
        this.cxt = context;
        this.account_id = account_id;
        this.page_number = page_number;
        this.getOrdersFinishedListener = getOrdersFinishedListener;
    }


    @Override
    protected Bundle doInBackground(Integer... params) {

        result = WithdrawDeposit_Business.getInstance().getWithdrawDepositOrderList(account_id,page_number);
        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog progressDialog) {
        super.onPreExecute(progressDialog);
    }

    @Override
    protected void onPostExecute(CustomProgressDialog progressDialog, Bundle result) {
        if (getOrdersFinishedListener != null) {
            getOrdersFinishedListener.onGetOrdersFinishedListener(result);
        }
    }

    public static interface GetOrdersFinishedListener {
        void onGetOrdersFinishedListener(Bundle result);//订单
    }
}
