/*
 * Loads one page of wash orders, filtered by a status string, through WashCarBusiness and delivers
 * the result Bundle to a listener. The constructor captures the status and page. doInBackground
 * makes one getWashCarOrderList call, and onPostExecute forwards its result parameter.
 */
package com.gartetro.yxzj.business.asyntask.washcar;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.WashCarBusiness;

/**
 * 获取洗车订单列表
 * 
 *
 */
public class GetWashOrderListTask extends BaseCustomDialogTask {

    private Context cxt;
    Bundle result = new Bundle();
    private onFinishListener listener;
    
    private String order_status;
    /**
     * Stored as a primitive int, although the constructor takes an Integer.
     */
    private int page_number;
    
    public GetWashOrderListTask(Context cxt, String message,String order_status,Integer page_number,onFinishListener listener) {
        super(cxt, message,false);
        this.cxt  = cxt;
        this.listener = listener;
        this.order_status = order_status;
        // Auto-unboxing here means a null page_number throws NullPointerException when the task is
        // built, before anything runs.
        this.page_number = page_number;
    
    }

    /**
     * 后台任务处理
     */
    @Override
    protected Bundle doInBackground(Integer... params) {
        result = WashCarBusiness.getInstance().getWashCarOrderList(order_status,page_number);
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
        // With no listener the loaded page is discarded.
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
