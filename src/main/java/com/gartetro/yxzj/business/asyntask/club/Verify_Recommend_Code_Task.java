/*
 * Checks a recommend code against an activity through the club business layer, and reports the
 * returned Bundle to an optional listener. The caller's showDialog flag goes into the base class's
 * third argument. doInBackground makes a single VerifyRecommendCode call, and onPostExecute
 * forwards its Bundle argument.
 */
package com.gartetro.yxzj.business.asyntask.club;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.ClubBusiness;

/**
 * 验证推荐码
 */
public class Verify_Recommend_Code_Task extends BaseCustomDialogTask {

    Bundle result = new Bundle();
    private Context cxt;
    private String activity_id;
    /**
     * Forwarded as given, with no trimming or format check before the business call.
     */
    private String recommend_code;
    private onGetFinishedListener listener;

    public Verify_Recommend_Code_Task(Context context, String progressMsg,
                                       String activity_id,
                                       String recommend_code,boolean showDialog,
                                       onGetFinishedListener listener) {
        // The base class's third argument is supplied by the caller.
        super(context, progressMsg, showDialog);
        cxt = context;
        this.activity_id = activity_id;
        this.recommend_code = recommend_code;
        this.listener = listener;
    }

    @Override
    protected Bundle doInBackground(Integer... params) {
        // No account id is part of this request; only the activity id and the code are sent, and
        // the execute params are ignored.
        result = ClubBusiness.getInstance().VerifyRecommendCode(activity_id, recommend_code);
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
        // Without a listener, the verification outcome is never delivered.
        if (listener != null) {
            listener.onGetFinishedListener(resultBun);
        }
    }

    public interface onGetFinishedListener {
        void onGetFinishedListener(Bundle result);
    }


}
