/*
 * Requests one page of an account's club orders and gives the returned Bundle to an optional
 * listener. The constructor captures the account id, page number and listener. doInBackground
 * issues one getClubOrderList call with the account and page, and onPostExecute forwards its
 * Bundle argument.
 */
package com.gartetro.yxzj.business.asyntask.club;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.ClubBusiness;

/**
 * 获取俱乐部订单列表
 */

public class GetClub_Order_ListTask extends BaseCustomDialogTask {

    Bundle result = new Bundle();
    private Context cxt;
    private String account_id;
    /**
     * Boxed Integer, so a null page is handed to getClubOrderList unchanged.
     */
    private Integer page_number;
    private onGetFinishedListener listener;

    public GetClub_Order_ListTask(Context context, String progressMsg, String account_id, Integer page_number,
                                  onGetFinishedListener listener) {
        // The base class's third argument is fixed at true.
        super(context, progressMsg, true);
        cxt = context;
        this.account_id = account_id;
        this.page_number = page_number;
        this.listener = listener;
    }

    @Override
    protected Bundle doInBackground(Integer... params) {
        // The account comes before the page in this call, matching the constructor; the execute
        // params are ignored.
        result = ClubBusiness.getInstance().getClubOrderList(account_id, page_number);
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
        // When the listener is null, the order list is dropped.
        if (listener != null) {
            listener.onGetFinishedListener(resultBun);
        }
    }

    public interface onGetFinishedListener {
        void onGetFinishedListener(Bundle result);
    }


}
