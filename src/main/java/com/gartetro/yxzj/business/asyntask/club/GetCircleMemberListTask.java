/*
 * Fetches one page of a circle's members, optionally filtered by a member keyword, and reports the
 * returned Bundle to an optional listener. The constructor records the circle id, page and
 * keyword. doInBackground sends them in a single getCircleMemberList call, and onPostExecute
 * forwards its Bundle argument.
 */
package com.gartetro.yxzj.business.asyntask.club;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.ClubBusiness;

/**
 * 获取车友圈成员列表
 */
public class GetCircleMemberListTask extends BaseCustomDialogTask{

    Bundle result = new Bundle();
    private Context cxt;
    /**
     * These three inputs are package-private, unlike the private fields in the sibling tasks.
     */
    String circle_id;
    String member_key;
    Integer page_number;
     private GetListFinishedListener getFinishedListener;
    /**
     * The page number comes before member_key in this parameter list, so callers must follow this
     * order and not the field order.
     */
    public GetCircleMemberListTask(Context context, String progressMsg, String circle_id, Integer page_number,String member_key, GetListFinishedListener getFinishedListener) {
        super(context, progressMsg, true);
        this.cxt = context;
        this.circle_id = circle_id;
        this.member_key = member_key;
        this.page_number = page_number;
        this.getFinishedListener = getFinishedListener;


    }

    @Override
    protected Bundle doInBackground(Integer... params) {
        // The business call takes the circle id, then the page, then the keyword; the execute
        // params are ignored.
        result = ClubBusiness.getInstance().getCircleMemberList(circle_id, page_number, member_key);
        return result;
    }


    @Override
    protected void onPreExecute(CustomProgressDialog progressDialog) {
        super.onPreExecute(progressDialog);
    };

    @Override
    protected void onPostExecute(CustomProgressDialog progressDialog,
                                 Bundle resultBun) {
        // A null listener leaves the member list unused.
        if (getFinishedListener != null) {
            getFinishedListener.onGetFinishedListener(resultBun);
        }
    }


    public interface GetListFinishedListener {
        void onGetFinishedListener(Bundle result);
    }


}
