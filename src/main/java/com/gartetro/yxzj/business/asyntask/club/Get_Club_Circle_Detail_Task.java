/*
 * Loads one circle's details for an account, including a member count argument, and hands the
 * returned Bundle to an optional listener. Unlike most tasks in this package, the caller chooses
 * the base class's third argument through showDialog. doInBackground makes one getCircleDetails
 * call, and onPostExecute forwards its Bundle argument.
 */
package com.gartetro.yxzj.business.asyntask.club;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.ClubBusiness;

/**
 * 获取车友圈详情
 */
public class Get_Club_Circle_Detail_Task extends BaseCustomDialogTask {

    Bundle result = new Bundle();
    private Context cxt;
    private String account_id;
    private String circle_id;
    /**
     * Sent as the third argument to getCircleDetails; it stays boxed, so null passes through
     * unchanged.
     */
    private Integer member_count;
    private onGetFinishedListener listener;

    public Get_Club_Circle_Detail_Task(Context context, String progressMsg,
                                       String account_id,
                                       String circle_id,
                                       Integer member_count,boolean showDialog,
                                       onGetFinishedListener listener) {
        // The caller's showDialog value goes straight to the base class's third argument.
        super(context, progressMsg, showDialog);
        cxt = context;
        this.account_id = account_id;
        this.circle_id = circle_id;
        this.member_count = member_count;
        this.listener = listener;
    }

    @Override
    protected Bundle doInBackground(Integer... params) {
        // Arguments follow the constructor order: account, circle, member count. The execute
        // params are ignored.
        result = ClubBusiness.getInstance().getCircleDetails(account_id, circle_id, member_count);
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
        // A null listener drops the circle details.
        if (listener != null) {
            listener.onGetFinishedListener(resultBun);
        }
    }

    public interface onGetFinishedListener {
        void onGetFinishedListener(Bundle result);
    }


}
