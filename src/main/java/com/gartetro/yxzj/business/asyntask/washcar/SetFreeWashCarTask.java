/*
 * Sends an account id and car id to WashCarBusiness.setFreeWashCar and hands the returned Bundle
 * to an UpdateIsDefaultFinishedListener. Both ids are fixed at construction. doInBackground makes
 * the one call, and onPostExecute forwards its result parameter when a listener is set.
 */
package com.gartetro.yxzj.business.asyntask.washcar;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.WashCarBusiness;

/**
 * 洗车默认车牌设置
 * 
 */
public class SetFreeWashCarTask extends BaseCustomDialogTask {

    Context cxt;
    Bundle result = new Bundle();
    UpdateIsDefaultFinishedListener updateIsDefaultFinishedListener;
    String account_id;
    /**
     * Passed as the second argument of setFreeWashCar, after account_id; neither id is checked
     * here.
     */
    String car_id;

    /**
     * 构造
     * 
     * @param cxt
     * @param message
     */
    public SetFreeWashCarTask(Context cxt, String message ,String account_id,String car_id, UpdateIsDefaultFinishedListener updateIsDefaultFinishedListener) {
        super(cxt, message, true);
        this.cxt = cxt;
        this.account_id = account_id;
        this.car_id = car_id;
        this.updateIsDefaultFinishedListener = updateIsDefaultFinishedListener;
    }

    /**
     * 后台任务处理
     */
    @Override
    protected Bundle doInBackground(Integer... params) {
        // The params varargs are ignored. The call's Bundle replaces the empty one held in result.
        result = WashCarBusiness.getInstance().setFreeWashCar(account_id,car_id);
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
        // With no listener the outcome of the call is dropped.
        if(updateIsDefaultFinishedListener != null){
        	updateIsDefaultFinishedListener.onUpdateIsDefaultFinishedListener(resultParam);
        }
    }

    /**
     * 设置完成的回调
     */
    public interface UpdateIsDefaultFinishedListener {
    	void onUpdateIsDefaultFinishedListener(Bundle resultParam);
    }
}
