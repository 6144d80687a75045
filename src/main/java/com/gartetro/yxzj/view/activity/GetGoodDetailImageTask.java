/*
 * Task that fetches a product's detail images by product_id through GoodsBusiness and hands the
 * resulting Bundle to a listener. The caller builds it with the id and the listener, then executes
 * it. doInBackground returns the Bundle from GoodsBusiness, and onPostExecute passes the Bundle it
 * receives to the listener.
 */
package com.gartetro.yxzj.view.activity;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.GoodsBusiness;

/**
 * 获取商品详情展示图片
 */
public class GetGoodDetailImageTask extends BaseCustomDialogTask
{

    GetGoodDetaiFinishedListener getGoodDetaiFinishedListener;
    Bundle result = new Bundle();
    Context cxt;

    private String product_id;

    public GetGoodDetailImageTask(Context context, String msg, String product_id,
            GetGoodDetaiFinishedListener getProviderDetaiFinishedListener)
    {
        super(context, msg, false);
        cxt = context;
        this.product_id = product_id;
        this.getGoodDetaiFinishedListener = getProviderDetaiFinishedListener;
    }

    @Override
    protected Bundle doInBackground(Integer... params)
    {
        // The Bundle is also kept in the result field, replacing the empty one created with the
        // object.
        result = GoodsBusiness.getInstance().getGoodDetailImage(product_id);
        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog myDialog)
    {
        super.onPreExecute(myDialog);
    }

    @Override
    protected void onPostExecute(CustomProgressDialog myDialog, Bundle result)
    {
        // A null listener is allowed; the result is then dropped.
        if (getGoodDetaiFinishedListener != null)
        {
            getGoodDetaiFinishedListener.onGetGoodDetaiFinishedListener(result);
        }
    }

    public interface GetGoodDetaiFinishedListener
    {
        public void onGetGoodDetaiFinishedListener(Bundle result);
    }

}
