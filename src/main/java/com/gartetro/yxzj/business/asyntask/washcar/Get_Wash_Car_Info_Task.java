/*
 * Loads the wash-car information for one account through WashCarBusiness and hands the returned
 * Bundle to an onGetFinishedListener. The account id is fixed at construction. doInBackground
 * makes one getWashBaseInfo call, and onPostExecute forwards its result parameter.
 */
package com.gartetro.yxzj.business.asyntask.washcar;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.WashCarBusiness;

/**
 * 获取用户洗车信息
 * 
 *
 */
public class Get_Wash_Car_Info_Task extends BaseCustomDialogTask {

    private Context cxt;
    Bundle result = new Bundle();
    private onGetFinishedListener listener;
    private String account_id;
    
    public Get_Wash_Car_Info_Task(Context cxt, String message,String account_id,onGetFinishedListener listener) {
        super(cxt, message, true);
        this.cxt  = cxt;
        this.account_id = account_id;
        this.listener = listener;
    }

    /**
     * 后台任务处理
     */
    @Override
    protected Bundle doInBackground(Integer... params) {
        // The params varargs are ignored and only account_id is sent. The result replaces the
        // empty Bundle the field starts with.
        result = WashCarBusiness.getInstance().getWashBaseInfo(account_id);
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
        // A null listener leaves the loaded information unreported.
        if(listener != null){
             listener.onGetFinishedListener(resultParam);
        }
    }
    
    /**
     * 加载完成的回调
     */
    public interface onGetFinishedListener {
        void onGetFinishedListener(Bundle resultParam);
    }
}
