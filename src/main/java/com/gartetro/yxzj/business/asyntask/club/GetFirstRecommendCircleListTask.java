/*
 * Fetches a page of recommended circles for an account, selected by city name, and delivers the
 * returned Bundle to an optional listener. The constructor stores the account, city name, page and
 * listener. doInBackground makes one getFirstRecommendCircleList call with them, and onPostExecute
 * forwards its Bundle argument.
 */
package com.gartetro.yxzj.business.asyntask.club;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.ClubBusiness;

/**
 * 获取首页推荐车友圈列表
 */
public class GetFirstRecommendCircleListTask extends BaseCustomDialogTask {

    Bundle result = new Bundle();
    private Context cxt;
    private String account_id;
    /**
     * The city is identified here by name, while the circle search task takes a city id.
     */
    private String city_name;
    private Integer page_number;
    private GetCircleListFinishedListener getcategoodFinishedListener;

    public GetFirstRecommendCircleListTask(Context context, String progressMsg, String account_id, String city_name, Integer page_number, GetCircleListFinishedListener getcategoodFinishedListener) {
        // Unlike most tasks in this package, this one passes false as the base class's third
        // argument.
        super(context, progressMsg, false);
        this.cxt = context;
        this.account_id = account_id;
        this.city_name = city_name;
        this.page_number = page_number;
        this.getcategoodFinishedListener = getcategoodFinishedListener;


    }

    @Override
    protected Bundle doInBackground(Integer... params) {
        // Arguments follow the constructor order (account, city name, page), and the Integer
        // params are ignored.
        result = ClubBusiness.getInstance().getFirstRecommendCircleList(account_id, city_name, page_number);
        return result;
    }


    @Override
    protected void onPreExecute(CustomProgressDialog progressDialog) {
        super.onPreExecute(progressDialog);
    }

    ;

    @Override
    protected void onPostExecute(CustomProgressDialog progressDialog,
                                 Bundle resultBun) {
        // A null listener discards the recommended list.
        if (getcategoodFinishedListener != null) {
            getcategoodFinishedListener.onGetCircleListFinishedListener(resultBun);
        }
    }


    /**
     * Despite sharing its name with the listener in the circle search task, this is a distinct
     * nested type and is not interchangeable with it.
     */
    public interface GetCircleListFinishedListener {
        void onGetCircleListFinishedListener(Bundle result);
    }


}
