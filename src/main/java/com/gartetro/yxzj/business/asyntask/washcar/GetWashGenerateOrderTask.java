/*
 * Asks WashCarBusiness to generate a wash order for one provider and service and reports the
 * result Bundle to an onFinishListener. Both ids are fixed at construction. doInBackground makes
 * one getWashGenerateOrder call with them, and onPostExecute forwards its result parameter when a
 * listener is set.
 */
package com.gartetro.yxzj.business.asyntask.washcar;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.WashCarBusiness;

/**
 * 预洗车任务
 * 
 * 
 */
public class GetWashGenerateOrderTask extends BaseCustomDialogTask {

    private Context cxt;
    Bundle result = new Bundle();
    /**
     * Receives the Bundle once the task finishes; may be null.
     */
    private onFinishListener listener;

    private String provider_id;
    private String service_id;
    public GetWashGenerateOrderTask(Context cxt, String message,String provider_id,String service_id,onFinishListener listener) {
        super(cxt, message,false);
        this.cxt  = cxt;
        this.listener = listener;
        this.provider_id = provider_id;
        this.service_id = service_id;
    
    }

    /**
     * 后台任务处理
     */
    @Override
    protected Bundle doInBackground(Integer... params) {
        // The params varargs are ignored; provider_id is sent before service_id.
        result = WashCarBusiness.getInstance().getWashGenerateOrder(provider_id,service_id);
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
        // A null listener means the generated order's Bundle is dropped.
        if(listener != null){
             listener.onFinished(resultParam);
        }
    }
    
    /**
     * 加载完成的回调
     */
    public interface onFinishListener {
        void onFinished(Bundle resultParam);
    }
}
