/*
 * Submits a withdrawal request for an account and reports the returned Bundle to a listener. The
 * constructor captures all five request values: account, amount, transfer type, bank account and
 * real name. doInBackground passes them in that order to withdrawDepositAddOrder, and
 * onPostExecute then calls OnFinishedListener with the Bundle.
 */
package com.gartetro.yxzj.business.asyntask.withdrawdeposit;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.WithdrawDeposit_Business;

public class WithdrawDepositAddOrderTask extends BaseCustomDialogTask {
    private Context cxt;
    private String account_id;
    /**
     * This is a boxed Double, so a null amount is not rejected here and reaches the business call
     * as is.
     */
    private Double withdraw_money;
    private String transfer_type;
    private String bank_account;
    private String real_name;
    private OnFinishedListener onFinishedListener;
    Bundle result = new Bundle();

    /**
     * 构造函数
     *
     * @param context
     */

    public WithdrawDepositAddOrderTask(Context context, String str, String account_id,Double withdraw_money,String transfer_type,String bank_account,String real_name, OnFinishedListener onFinishedListener) {
        super(context, str, true);
        this.cxt = context;
        this.account_id = account_id;
        this.withdraw_money = withdraw_money;
        this.transfer_type = transfer_type;
        this.bank_account = bank_account;
        this.real_name = real_name;
        this.onFinishedListener = onFinishedListener;
    }


    @Override
    protected Bundle doInBackground(Integer... params) {

        // The argument order must match the business method's parameters. transfer_type,
        // bank_account and real_name are all Strings, so swapping two of them would still compile.
        result = WithdrawDeposit_Business.getInstance().withdrawDepositAddOrder(account_id,withdraw_money,transfer_type,bank_account,real_name);
        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog progressDialog) {
        super.onPreExecute(progressDialog);
    }

    @Override
    protected void onPostExecute(CustomProgressDialog progressDialog, Bundle result) {
        if (onFinishedListener != null) {
            onFinishedListener.onFinishedListener(result);
        }
    }

    public static interface OnFinishedListener {
        void onFinishedListener(Bundle result);
    }
}
