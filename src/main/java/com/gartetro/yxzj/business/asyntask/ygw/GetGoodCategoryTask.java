/*
 * Retrieves goods category data from GoodsBusiness.getCategoryGood, which takes no arguments, and
 * passes the returned Bundle to a listener. The constructor captures only the listener, and
 * onPostExecute calls it.
 */
package com.gartetro.yxzj.business.asyntask.ygw;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.GoodsBusiness;

public class GetGoodCategoryTask extends BaseCustomDialogTask {
    private Context cxt;
    private String category_type;
    private GetCategoryGoodFinishedListener getcategoodFinishedListener;
    Bundle result = new Bundle();

    /**
     * 构造函数
     *
     * @param context
     */

    public GetGoodCategoryTask(Context context, String str, GetCategoryGoodFinishedListener getcategoodFinishedListener) {
        // Passes true as the third base argument, unlike the two child-category tasks.
        super(context, str, true);
        this.cxt = context;
        this.getcategoodFinishedListener = getcategoodFinishedListener;
    }


    @Override
    protected Bundle doInBackground(Integer... params) {

        // There is no try/catch here, so an exception from getCategoryGood leaves this method. The
        // child-category tasks instead fall back to an empty Bundle.
        result = GoodsBusiness.getInstance().getCategoryGood();
        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog progressDialog) {
        super.onPreExecute(progressDialog);
    }

    @Override
    protected void onPostExecute(CustomProgressDialog progressDialog, Bundle result) {
        if (getcategoodFinishedListener != null) {
            getcategoodFinishedListener.onGetCateGoodFinishedListener(result);
        }
    }

    public static interface GetCategoryGoodFinishedListener {
        void onGetCateGoodFinishedListener(Bundle result);
    }
}
