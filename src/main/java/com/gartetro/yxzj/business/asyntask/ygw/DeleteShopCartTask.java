package com.gartetro.yxzj.business.asyntask.ygw;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.bean.Goods_Cart;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.GoodsBusiness;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Deletes every cart entry held in good_cart, sending one request per entry, and reports success
 * only when every request succeeded.
 */
public class DeleteShopCartTask extends BaseCustomDialogTask {
    private Context cxt;
    private String account_id;
    private DeleteFinishedListener deleteFinishedListener;
    Bundle result = new Bundle();
    HashMap<Integer, Goods_Cart> good_cart;

    /**
     * 构造函数
     *
     * @param context
     */

    public DeleteShopCartTask(Context context, String str, String account_id, HashMap<Integer, Goods_Cart> good_cart, DeleteFinishedListener deleteFinishedListener) {
        super(context, str, true);
        this.cxt = context;
        this.account_id = account_id;
        this.good_cart = good_cart;
        this.deleteFinishedListener = deleteFinishedListener;
    }


    @Override
    protected Bundle doInBackground(Integer... params) {

        // good_cart must not be null. An empty map sends no requests but still reports success.
        // Only the cart ids of the values are used; the keys are ignored.
        boolean deletedAll = true;
        Iterator<Map.Entry<Integer, Goods_Cart>> iter = good_cart.entrySet().iterator();
        GartetroLogger.d("YouXinZhiJian_Log", "删除购物车:" + good_cart.size());
        while (iter.hasNext()) {
            Map.Entry<Integer, Goods_Cart> entry = iter.next();
            Goods_Cart val = entry.getValue();
            // Each delete has its own try, so a failing entry does not stop the rest. A failure
            // keeps its message for the listener.
            try {
                GartetroLogger.d("YouXinZhiJian_Log", "删除购物车:" + val.getCart_id());
                Bundle deleted = GoodsBusiness.getInstance().deleteShopCart(account_id, val.getCart_id());
                if (!deleted.getBoolean("success")) {
                    deletedAll = false;
                    result.putString("message", deleted.getString("message"));
                }
            } catch (Exception e) {
            }
        }

        // One failed delete makes the whole run fail, so the listener cannot tell which entries
        // were removed.
        result.putBoolean("success", deletedAll);
        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog progressDialog) {
        super.onPreExecute(progressDialog);
    }

    @Override
    protected void onPostExecute(CustomProgressDialog progressDialog, Bundle result) {
        if (deleteFinishedListener != null) {
            deleteFinishedListener.ondeleteFinishedListener(result);
        }
    }

    public static interface DeleteFinishedListener {
        void ondeleteFinishedListener(Bundle result);
    }
}
