/*
 * Loads a wash provider's detail for a given position through WashCarBusiness and passes the
 * result Bundle to a listener. The constructor fixes the provider id, longitude and latitude.
 * doInBackground calls getWashProdiderDetailInfo with them, and onPostExecute forwards its result
 * parameter.
 */
package com.gartetro.yxzj.business.asyntask.washcar;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.WashCarBusiness;

/**
 * 商户详情任务
 */
public class GetWashProviderDetailTask extends BaseCustomDialogTask {

    Context cxt;
    Bundle result = new Bundle();
    GetProviderDetaiFinishedListener getProviderDetaiFinishedListener;
    String provider_id;
    Double longitude;
    /**
     * Longitude and latitude are boxed Doubles passed through as given, so null values reach the
     * business call unchanged.
     */
    Double latitude;
    /**
     * 构造
     * 
     * @param cxt
     * @param message
     */
    public GetWashProviderDetailTask(Context cxt, String message , String provider_id ,Double longitude,Double latitude, GetProviderDetaiFinishedListener getProviderDetaiFinishedListener) {
        super(cxt, message, true);
        this.cxt = cxt;
        this.provider_id = provider_id;
        this.longitude = longitude;
        this.latitude = latitude;
        this.getProviderDetaiFinishedListener = getProviderDetaiFinishedListener;
    }

    /**
     * 后台任务处理
     */
    @Override
    protected Bundle doInBackground(Integer... params) {
        // Argument order is id, longitude, latitude; the params varargs are not read.
        result = WashCarBusiness.getInstance().getWashProdiderDetailInfo(provider_id,longitude,latitude);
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
        // This listener type is nested here and is separate from the one in
        // GetWashProviderDetailImageTask, even though the names match.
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
