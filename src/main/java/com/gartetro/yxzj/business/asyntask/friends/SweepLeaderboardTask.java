/*
 * Asks FriendsBusiness.sweepLeaderboard to clear the leaderboard for one account_id and reports
 * the returned Bundle to onSweepLeaderboardFinishedListener. It is the simplest of these tasks: it
 * takes one id, makes one call and runs one optional callback.
 */
package com.gartetro.yxzj.business.asyntask.friends;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.FriendsBusiness;

/**
 *
 * 接口:清理我的排行榜
 *
 */
public class SweepLeaderboardTask
        extends BaseCustomDialogTask {

    Bundle result = new Bundle();
    private Context cxt;
    /**
     * The only request argument; an empty or null value is passed through without a check.
     */
    private String account_id;

    public SweepLeaderboardTask(Context context,
                               String msg,
                               String account_id,
                                onSweepLeaderboardFinishedListener listener) {
        super(context, msg, true);

        cxt = context;
        this.account_id = account_id;
        this.listener = listener;
    }

    /**
     * Makes the single sweepLeaderboard call and stores its Bundle in result before returning it.
     */
    @Override
    protected Bundle doInBackground(Integer... params) {
        result = FriendsBusiness.getInstance()
                                       .sweepLeaderboard(account_id);

        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog dialog) {
        super.onPreExecute(dialog);
    }

    private onSweepLeaderboardFinishedListener listener;

    /**
     * Calls the listener only when it is non-null; the Bundle parameter, not the field, is what
     * gets delivered.
     */
    @Override
    protected void onPostExecute(CustomProgressDialog dialog,
                                 Bundle result) {
        if (listener != null)
            listener.onSweepLeaderboardFinished(result);
    }

    public interface onSweepLeaderboardFinishedListener {
        public void onSweepLeaderboardFinished(Bundle result);
    }
}
