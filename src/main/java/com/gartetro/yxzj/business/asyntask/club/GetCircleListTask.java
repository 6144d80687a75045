/*
 * Searches circles by keyword, category, city and page through the club business layer, then hands
 * the resulting Bundle to an optional listener. The constructor captures all four filters.
 * doInBackground passes them, in the same order, to a single getSearchList call, and onPostExecute
 * forwards its Bundle argument.
 */
package com.gartetro.yxzj.business.asyntask.club;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.ClubBusiness;

/**
 * 获取车友圈列表
 */
public class GetCircleListTask extends BaseCustomDialogTask{

    Bundle result = new Bundle();
    private Context cxt;
    private String circle_key;
    private String category_id;
    private String city_id;
    /**
     * Kept boxed, so a null page number reaches getSearchList as null instead of failing here.
     */
    private Integer page_number;
     private GetCircleListFinishedListener getcategoodFinishedListener;
    public GetCircleListTask(Context context, String progressMsg, String circle_key, String category_id, String city_id, Integer page_number,GetCircleListFinishedListener getcategoodFinishedListener) {
        // The base class's third argument is fixed at true for every search.
        super(context, progressMsg, true);
        this.cxt = context;
        this.circle_key = circle_key;
        this.category_id = category_id;
        this.city_id = city_id;
        this.page_number = page_number;
        this.getcategoodFinishedListener = getcategoodFinishedListener;


    }

    @Override
    protected Bundle doInBackground(Integer... params) {
        // The arguments go in constructor order: key, category, city, page. The Integer params
        // given at execution are not used.
        result = ClubBusiness.getInstance().getSearchList(circle_key, category_id, city_id,page_number);
        return result;
    }


    @Override
    protected void onPreExecute(CustomProgressDialog progressDialog) {
        super.onPreExecute(progressDialog);
    };

    @Override
    protected void onPostExecute(CustomProgressDialog progressDialog,
                                 Bundle resultBun) {
        // Without a listener, the search result is discarded.
        if (getcategoodFinishedListener != null) {
            getcategoodFinishedListener.onGetCircleListFinishedListener(resultBun);
        }
    }


    public interface GetCircleListFinishedListener {
        void onGetCircleListFinishedListener(Bundle result);
    }


}
