/*
 * Loads the detail of one product by id and gives the returned Bundle to a listener. The product
 * id is fixed at construction, doInBackground calls GoodsBusiness.getGoodDetail with it, and
 * onPostExecute forwards the Bundle to GetGoods_DetailFinishedListener.
 */
package com.gartetro.yxzj.business.asyntask.ygw;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.GoodsBusiness;

public class GetGoods_DetailTask extends BaseCustomDialogTask {
    private Context cxt;
    /**
     * The id is sent unchecked, so a null or empty id reaches getGoodDetail as given.
     */
    private String product_id;
    private GetGoods_DetailFinishedListener getGoods_DetailFinishedListener;
    Bundle result = new Bundle();

    /**
     * 构造函数
     *
     * @param context
     */

    public GetGoods_DetailTask(Context context, String str, String product_id, GetGoods_DetailFinishedListener getGoods_DetailFinishedListener) {
        super(context, str, true);
        this.cxt = context;
        this.product_id = product_id;
        this.getGoods_DetailFinishedListener = getGoods_DetailFinishedListener;
    }


    @Override
    protected Bundle doInBackground(Integer... params) {

        result = GoodsBusiness.getInstance().getGoodDetail(product_id);
        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog progressDialog) {
        super.onPreExecute(progressDialog);
    }

    @Override
    protected void onPostExecute(CustomProgressDialog progressDialog, Bundle result) {
        if (getGoods_DetailFinishedListener != null) {
            getGoods_DetailFinishedListener.onGetGoods_DetailFinishedListener(result);
        }
    }

    /**
     * Callers implement this single-method interface to receive the Bundle. onPostExecute calls it
     * only when the listener is non-null.
     */
    public static interface GetGoods_DetailFinishedListener {
        void onGetGoods_DetailFinishedListener(Bundle result);
    }
}
