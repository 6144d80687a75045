/*
 * Saves a wash-car order for a provider and service through WashCarBusiness and reports the result
 * Bundle to an onFinishListener. The constructor captures the provider id, service id and the
 * is_free_wash flag string. doInBackground passes them in that order to washSaveOrder, and
 * onPostExecute forwards its result parameter.
 */
package com.gartetro.yxzj.business.asyntask.washcar;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.WashCarBusiness;

/**
 * 保存洗车订单
 * 
 *
 */
public class SaveOrderTask extends BaseCustomDialogTask {

    private Context cxt;
    Bundle result = new Bundle();
    private onFinishListener listener;

    private String provider_id;
    private String service_id;
    /**
     * A String, not a boolean, passed on exactly as the caller supplied it.
     */
    private String is_free_wash;
    
    public SaveOrderTask(Context cxt, String message,String provider_id,String service_id,String is_free_wash,onFinishListener listener) {
        super(cxt, message,false);
        this.cxt  = cxt;
        this.listener = listener;
        this.provider_id = provider_id;
        this.service_id = service_id;
        this.is_free_wash = is_free_wash;
    
    }

    /**
     * 后台任务处理
     */
    @Override
    protected Bundle doInBackground(Integer... params) {
        // The params varargs are not read.
        result = WashCarBusiness.getInstance().washSaveOrder(provider_id,service_id,is_free_wash);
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
        // Without a listener the save result is dropped.
        if(listener != null){
             listener.onFinished(resultParam);
        }
    }
    
    /**
     * 保存完成的回调
     */
    public interface onFinishListener {
        void onFinished(Bundle resultParam);
    }
}
