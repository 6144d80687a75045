/*
 * Loads the city list from the club business layer with no inputs, and passes the returned Bundle
 * to an optional listener. The constructor needs only the listener, doInBackground makes one
 * getCityList call, and onPostExecute forwards its Bundle argument.
 */
package com.gartetro.yxzj.business.asyntask.club;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.ClubBusiness;

/**
 * 获取城市列表
 */
public class GetCityListTask extends BaseCustomDialogTask{

    Bundle result = new Bundle();
    private Context cxt;
     private GetCityListFinishedListener getcategoodFinishedListener;
    public GetCityListTask(Context context, String progressMsg, GetCityListFinishedListener getcategoodFinishedListener) {
        // The base class's third argument is always true here.
        super(context, progressMsg, true);
        this.cxt = context;
        this.getcategoodFinishedListener = getcategoodFinishedListener;


    }

    @Override
    protected Bundle doInBackground(Integer... params) {
        // No arguments are sent, so every run of this task issues the same request.
        result = ClubBusiness.getInstance().getCityList();
        return result;
    }


    @Override
    protected void onPreExecute(CustomProgressDialog progressDialog) {
        super.onPreExecute(progressDialog);
    };

    @Override
    protected void onPostExecute(CustomProgressDialog progressDialog,
                                 Bundle resultBun) {
        // Without a listener, the fetched city list is discarded.
        if (getcategoodFinishedListener != null) {
            getcategoodFinishedListener.onGetCityListFinishedListener(resultBun);
        }
    }


    public interface GetCityListFinishedListener {
        void onGetCityListFinishedListener(Bundle result);
    }


}
