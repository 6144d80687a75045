/*
 * Follows the circles named by one circle_ids string through the club business layer, then
 * delivers the returned Bundle to an optional listener. It mirrors the unfollow task in structure.
 * The constructor stores the id string, doInBackground makes one followCircle call, and
 * onPostExecute relays its Bundle argument.
 */
package com.gartetro.yxzj.business.asyntask.club;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.ClubBusiness;

public class FollowCircleTask extends BaseCustomDialogTask {
    Bundle result = new Bundle();
    private Context cxt;
    private String circle_ids;
    private FollowCircleFinishedListener listener;

    public FollowCircleTask(Context context, String progressMsg,
                                  String circle_ids,
                                  FollowCircleFinishedListener addOrderInfoFinishedListener) {
        // A fixed true fills the base class's third argument.
        super(context, progressMsg, true);
        this.cxt = context;
        this.circle_ids = circle_ids;
        this.listener = addOrderInfoFinishedListener;
    }

    @Override
    protected Bundle doInBackground(Integer... params) {
        // The id string is forwarded unchanged, and the execute params are ignored.
        result = ClubBusiness.getInstance().followCircle(circle_ids);
        return result;
    }


    @Override
    protected void onPreExecute(CustomProgressDialog progressDialog) {
        super.onPreExecute(progressDialog);
    };

    @Override
    protected void onPostExecute(CustomProgressDialog progressDialog,
                                 Bundle resultBun) {
        // A null listener silently drops the follow result.
        if (listener != null) {
            listener.onFollowCircleFinishedListener(resultBun);
        }
    }

    //关注车友圈完成后执行的回调接口
    public interface FollowCircleFinishedListener {
        void onFollowCircleFinishedListener(Bundle result);
    }


}
