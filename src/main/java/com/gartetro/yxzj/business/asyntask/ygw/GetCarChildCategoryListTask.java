/*
 * Loads a car child-category list from GoodsBusiness with no arguments and hands the Bundle to a
 * listener. The call is wrapped so that an exception is printed and the task still completes,
 * returning whatever result held before the call.
 */
package com.gartetro.yxzj.business.asyntask.ygw;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.GoodsBusiness;

public class GetCarChildCategoryListTask extends BaseCustomDialogTask {
    Context cxt;
    GetCarChildCategoryListFinishedListener advFinishedListener;
    Bundle result = new Bundle();

    /**
     * 构造函数
     *
     * @param context
     */

    public GetCarChildCategoryListTask(Context context, String str, GetCarChildCategoryListFinishedListener advFinishedListener) {
        // The third base argument is false here, as in GetChildCategoryListTask.
        super(context, str, false);
        this.cxt = context;
        this.advFinishedListener = advFinishedListener;
    }


    @Override
    protected Bundle doInBackground(Integer... params) {
        try {
            // If getCarChildCategoryList throws, result keeps the empty Bundle from its field
            // initializer. doInBackground then returns a Bundle with no keys rather than
            // signalling an error.
            result = GoodsBusiness.getInstance().getCarChildCategoryList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog progressDialog) {
        super.onPreExecute(progressDialog);
    }

    @Override
    protected void onPostExecute(CustomProgressDialog progressDialog, Bundle result) {
        if (advFinishedListener != null) {
            advFinishedListener.onGetCarChildCategoryListFinishedListener(result);
        }
    }

    public static interface GetCarChildCategoryListFinishedListener {
        void onGetCarChildCategoryListFinishedListener(Bundle result);
    }
}
