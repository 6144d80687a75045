/*
 * Fetches a child-category list for a parent id and category name from GoodsBusiness and delivers
 * the Bundle to a listener. Both values come from the constructor. doInBackground catches any
 * exception from the call, and onPostExecute forwards the Bundle to
 * GetChildCategoryListFinishedListener.
 */
package com.gartetro.yxzj.business.asyntask.ygw;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.GoodsBusiness;

public class GetChildCategoryListTask extends BaseCustomDialogTask {

    Context cxt;
    GetChildCategoryListFinishedListener advFinishedListener;
    Bundle result = new Bundle();
    /**
     * This field is package-private, unlike category_name. Both are set once by the constructor
     * and only read by doInBackground.
     */
    String parent_id;
    private String category_name;

    /**
     * 构造函数
     *
     * @param context
     */

    public GetChildCategoryListTask(Context context, String str, String parent_id, String category_name, GetChildCategoryListFinishedListener advFinishedListener) {
        super(context, str, false);
        this.cxt = context;
        this.parent_id = parent_id;
        this.category_name = category_name;
        this.advFinishedListener = advFinishedListener;
    }


    @Override
    protected Bundle doInBackground(Integer... params) {
        try {
            // On an exception, the stack trace is printed and the empty Bundle from the field
            // initializer is returned unchanged. Callers should not assume any key is present.
            result = GoodsBusiness.getInstance().getChildCategoryList(parent_id, category_name);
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
            advFinishedListener.onGetChildCategoryListFinishedListener(result);
        }
    }

    public static interface GetChildCategoryListFinishedListener {
        void onGetChildCategoryListFinishedListener(Bundle result);
    }
}
