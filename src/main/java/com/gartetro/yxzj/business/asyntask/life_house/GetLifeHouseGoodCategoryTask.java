/*
 * Fetches the product category list from Life_House_Business and hands the returned Bundle to a
 * listener. The request takes no arguments, so the task needs only a context, a message and the
 * listener.
 */
package com.gartetro.yxzj.business.asyntask.life_house;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.Life_House_Business;

/**
 * 获取商品分类列表
 */
public class GetLifeHouseGoodCategoryTask extends BaseCustomDialogTask {

    public interface GetCategoryGoodFinishedListener {
        public abstract void onGetCateGoodFinishedListener(
                Bundle paramBundle);
    }

    /**
     * doInBackground overwrites this with the return value of the category list call.
     */
    Bundle result = new Bundle();
    private Context cxt;
    private String category_type;

    private GetCategoryGoodFinishedListener getcategoodFinishedListener;

    public GetLifeHouseGoodCategoryTask(Context cxt, String message,
                                        GetCategoryGoodFinishedListener getcategoodFinishedListener) {
        super(cxt, message, true);
        this.cxt = cxt;
        this.getcategoodFinishedListener = getcategoodFinishedListener;
    }

    @Override
    protected Bundle doInBackground(Integer... params) {
        // getCategoryList takes no input, and doInBackground does not read the params passed to it
        // either.
        result = Life_House_Business.getInstance().getCategoryList();
        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog _dialog) {
        super.onPreExecute(_dialog);

    }

    @Override
    protected void onPostExecute(CustomProgressDialog dialog, Bundle result) {
        // The callback runs only when a listener was given to the constructor.
        if (this.getcategoodFinishedListener != null) {
            getcategoodFinishedListener.onGetCateGoodFinishedListener(result);
        }
    }

}
