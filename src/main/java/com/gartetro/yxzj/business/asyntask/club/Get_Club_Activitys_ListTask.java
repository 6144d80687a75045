/*
 * Requests one page of club activities for an account and passes the returned Bundle to an
 * optional listener. The constructor stores the account id, page number and listener.
 * doInBackground sends the account and page in a single getActivityList call, and onPostExecute
 * forwards its Bundle argument.
 */
package com.gartetro.yxzj.business.asyntask.club;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.ClubBusiness;

/**
 * 获取俱乐部活动列表
 */
public class Get_Club_Activitys_ListTask extends BaseCustomDialogTask {

    Bundle result = new Bundle();
    private Context cxt;
    private String account_id;
    /**
     * Kept boxed, so a null page number is passed through to the business call as null.
     */
    private Integer page_number;
    private onGetFinishedListener listener;

    public Get_Club_Activitys_ListTask(Context context, String progressMsg,
                                       String account_id,
                                       Integer page_number,
                                       onGetFinishedListener listener) {
        // The base class's third argument is always true here.
        super(context, progressMsg, true);
        cxt = context;
        this.account_id = account_id;
        this.page_number = page_number;
        this.listener = listener;
    }

    @Override
    protected Bundle doInBackground(Integer... params) {
        // Only the account and page are sent; the execute params are not used.
        result = ClubBusiness.getInstance().getActivityList(account_id,page_number);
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
        // Without a listener, the activity list is lost.
        if (listener != null) {
            listener.onGetFinishedListener(resultBun);
        }
    }

    public interface onGetFinishedListener {
        void onGetFinishedListener(Bundle result);
    }


}
