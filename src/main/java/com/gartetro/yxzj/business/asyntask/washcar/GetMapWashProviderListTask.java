/*
 * Loads the wash-service providers for a map position through WashCarBusiness and hands the result
 * Bundle to a listener. The constructor fixes longitude and latitude. doInBackground passes them
 * in that order to getMapWashProviderList, and onPostExecute forwards its result parameter.
 */
package com.gartetro.yxzj.business.asyntask.washcar;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.WashCarBusiness;

/**
 * 获取洗车地图中的服务商列表
 */
public class GetMapWashProviderListTask extends BaseCustomDialogTask {

    Context cxt;
    Bundle result = new Bundle();
    /**
     * The field shares its name with its interface type. In expressions inside this class the name
     * resolves to this field, while in type positions it still names the interface.
     */
    private GetMapProviderFinishedListener GetMapProviderFinishedListener;

    private Double longitude;
    private Double latitude;
    public GetMapWashProviderListTask(Context cxt, String message,Double longitude,Double latitude,GetMapProviderFinishedListener GetMapProviderFinishedListener) {
        super(cxt, message, true);
        this.cxt  = cxt;
        this.longitude = longitude;
        this.latitude = latitude;
        this.GetMapProviderFinishedListener = GetMapProviderFinishedListener;
    }

    /**
     * 后台任务处理
     */
    @Override
    protected Bundle doInBackground(Integer... params) {
        // Longitude goes first and latitude second, matching the constructor's order; swapping
        // them would send a different position.
        result = WashCarBusiness.getInstance().getMapWashProviderList(longitude, latitude);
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
        if(GetMapProviderFinishedListener != null){
        	GetMapProviderFinishedListener.onGetMapProviderFinishedListener(resultParam);
        }
    }

    /**
     * 数据加载完成的回调
     */
    public interface GetMapProviderFinishedListener {
        void onGetMapProviderFinishedListener(Bundle resultParam);
    }

}
