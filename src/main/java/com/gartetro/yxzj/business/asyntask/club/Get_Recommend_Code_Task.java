/*
 * Obtains a recommend code for an account and an activity, and passes the returned Bundle to an
 * optional listener. The caller's showDialog flag goes straight into the base class's third
 * argument. doInBackground makes one getRecommendCode call with both ids, and onPostExecute
 * forwards its Bundle argument.
 */
package com.gartetro.yxzj.business.asyntask.club;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.ClubBusiness;

/**
 * 获取推荐码任务
 */
public class Get_Recommend_Code_Task extends BaseCustomDialogTask {

    Bundle result = new Bundle();
    private Context cxt;
    private String account_id;
    /**
     * Together with account_id, this id makes up the whole request to getRecommendCode.
     */
    private String activity_id;
    private onGetFinishedListener listener;

    public Get_Recommend_Code_Task(Context context, String progressMsg,
                                       String account_id,
                                       String activity_id,boolean showDialog,
                                       onGetFinishedListener listener) {
        // The caller decides the base class's third argument instead of having it fixed.
        super(context, progressMsg, showDialog);
        cxt = context;
        this.account_id = account_id;
        this.activity_id = activity_id;
        this.listener = listener;
    }

    @Override
    protected Bundle doInBackground(Integer... params) {
        // The account id comes before the activity id, as in the constructor; the Integer params
        // are not read.
        result = ClubBusiness.getInstance().getRecommendCode(account_id, activity_id);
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
        // When the listener is null, the fetched code is discarded.
        if (listener != null) {
            listener.onGetFinishedListener(resultBun);
        }
    }

    public interface onGetFinishedListener {
        void onGetFinishedListener(Bundle result);
    }


}
