/*
 * Adds a quantity of one product to an account's shopping cart and passes the returned Bundle to a
 * listener. The account, product and count are fixed when the task is built. doInBackground calls
 * GoodsBusiness.AddShopCart with them, and onPostExecute hands the Bundle to
 * AddShopCartFinishedListener.
 */
package com.gartetro.yxzj.business.asyntask.ygw;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.GoodsBusiness;

public class AddShopCartTask extends BaseCustomDialogTask {
    private Context cxt;
    private String account_id;
    private String product_id;
    /**
     * This is a boxed Integer, and nothing here checks that the count is non-null or positive
     * before it is sent.
     */
    private Integer product_count;
    private AddShopCartFinishedListener addshopcartFinishedListener;
    Bundle result = new Bundle();

    /**
     * 构造函数
     *
     * @param context
     */

    public AddShopCartTask(Context context, String str, String account_id, String product_id, Integer product_count, AddShopCartFinishedListener addshopcartFinishedListener) {
        super(context, str, true);
        this.cxt = context;
        this.account_id = account_id;
        this.product_id = product_id;
        this.product_count = product_count;
        this.addshopcartFinishedListener = addshopcartFinishedListener;
    }


    @Override
    protected Bundle doInBackground(Integer... params) {

        result = GoodsBusiness.getInstance().AddShopCart(account_id, product_id, product_count);
        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog progressDialog) {
        super.onPreExecute(progressDialog);
    }

    @Override
    protected void onPostExecute(CustomProgressDialog progressDialog, Bundle result) {
        // Without a listener the request is still made, but the caller never learns its result.
        if (addshopcartFinishedListener != null) {
            addshopcartFinishedListener.onAddShopCartFinishedListener(result);
        }
    }

    public static interface AddShopCartFinishedListener {
        void onAddShopCartFinishedListener(Bundle result);
    }
}
