/*
 * Loads a wash provider's image-and-text detail through WashCarBusiness and hands the result
 * Bundle to a listener. Only the provider id is captured. doInBackground makes one
 * getWashProviderDetailImage call, and onPostExecute forwards its result parameter.
 */
package com.gartetro.yxzj.business.asyntask.washcar;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.WashCarBusiness;

/**
 * 商户详情图文介绍任务
 */
public class GetWashProviderDetailImageTask extends BaseCustomDialogTask {

    Context cxt;
    Bundle result = new Bundle();
    /**
     * Its type is this class's own nested GetProviderDetaiFinishedListener. That is a different
     * type from the same-named interface in GetWashProviderDetailTask, so one implementation does
     * not serve both.
     */
    GetProviderDetaiFinishedListener getProviderDetaiFinishedListener;
    String provider_id;
    /**
     * 构造
     * 
     * @param context
     * @param message
     */
    public GetWashProviderDetailImageTask(Context context, String message , String provider_id , GetProviderDetaiFinishedListener getProviderDetaiFinishedListener) {
        super(context, message, false);
        this.cxt = context;
        this.provider_id = provider_id;
        this.getProviderDetaiFinishedListener = getProviderDetaiFinishedListener;
    }

    /**
     * 后台任务处理
     */
    @Override
    protected Bundle doInBackground(Integer... params) {
        // The params varargs are ignored; only provider_id is sent.
        result = WashCarBusiness.getInstance().getWashProviderDetailImage(provider_id);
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
        // Without a listener the detail Bundle is not delivered.
        if(getProviderDetaiFinishedListener != null){
        	getProviderDetaiFinishedListener.onGetProviderDetaiFinishedListener(resultParam);
        }
    }

    /**
     * 加载完成的回调
     */
    public interface GetProviderDetaiFinishedListener {
    	void onGetProviderDetaiFinishedListener(Bundle resultParam);
    }
}
