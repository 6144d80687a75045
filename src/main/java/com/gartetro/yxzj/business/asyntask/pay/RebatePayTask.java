/*
 * Runs a rebate payment for one order through the Pay_Business singleton and hands the resulting
 * Bundle to a caller-supplied listener. The constructor captures the account, order, order type
 * and amount. doInBackground passes them to payRebatePay, and onPostExecute forwards the Bundle it
 * receives to AppPayFinishedListener when one was given.
 */
package com.gartetro.yxzj.business.asyntask.pay;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.Pay_Business;

/**
 * 返利支付任务
 */
public class RebatePayTask extends BaseCustomDialogTask {

    private Context cxt;
    Bundle result = new Bundle();
    private AppPayFinishedListener appPayFinishedListener;

    private String account_id;
    private String order_id;
    private String order_type;
    private Double pay_money;
    public RebatePayTask(Context cxt, String message,String account_id,String order_id,String order_type,Double pay_money,AppPayFinishedListener appPayFinishedListener) {
        super(cxt, message, true,false);
        this.cxt  = cxt;
        this.account_id = account_id;
        this.order_id = order_id;
        this.pay_money = pay_money;
        this.order_type = order_type;
        this.appPayFinishedListener = appPayFinishedListener;
    }

    /**
     * 后台任务处理
     */
    @Override
    protected Bundle doInBackground(Integer... params) {
        // The params varargs are ignored; every input comes from the constructor fields. The
        // business call's Bundle overwrites the empty one created at field initialisation.
        result = Pay_Business.getInstance().payRebatePay(account_id,order_id,order_type,pay_money);
        return result;
    }

    /**
     * 任务执行前处理
     */
    @Override
    protected void onPreExecute(CustomProgressDialog pDialog) {
        super.onPreExecute(pDialog);
    }

    /**
     * 任务执行完成后处理
     */
    @Override
    protected void onPostExecute(CustomProgressDialog pDialog, Bundle resultParam) {
        // With no listener the payment result is dropped silently. The listener gets resultParam,
        // not the result field.
        if(appPayFinishedListener != null){
            appPayFinishedListener.onAppPayFinishedListener(resultParam);
        }
    }

    /**
     * 数据加载完成的回调
     */
    public interface AppPayFinishedListener {
        void onAppPayFinishedListener(Bundle resultParam);
    }

}
