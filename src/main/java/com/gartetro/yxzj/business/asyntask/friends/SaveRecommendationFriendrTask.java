/*
 * Sends three account ids, account_id, friend_account_id and receive_account_id, to
 * FriendsBusiness.saveRecommendationFriend, and passes the resulting Bundle to
 * SaveRecommendationFriendFinishedListener. All three ids are Strings of the same type, so a
 * mix-up in their order is not caught at compile time.
 */
package com.gartetro.yxzj.business.asyntask.friends;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.FriendsBusiness;

public class SaveRecommendationFriendrTask
        extends BaseCustomDialogTask {


    Bundle result = new Bundle();
    private Context cxt;
    private String account_id;
    private String friend_account_id;
    /**
     * The third id sent to saveRecommendationFriend; it is never checked against the other two.
     */
    private String receive_account_id;

    public SaveRecommendationFriendrTask(Context context,
                               String msg,
                               String account_id,
                               String friend_account_id,
                               String receive_account_id,
                               SaveRecommendationFriendFinishedListener saveFileFinishedListener) {
        super(context, msg, true);

        cxt = context;
        this.account_id = account_id;
        this.friend_account_id = friend_account_id;
        this.receive_account_id = receive_account_id;
        this.saveFileFinishedListener = saveFileFinishedListener;
    }

    @Override
    protected Bundle doInBackground(Integer... params) {
        // Calls the service with the three ids in the same order the constructor takes them.
        // Changing either order silently changes which account is which.
        result = FriendsBusiness.getInstance()
                                       .saveRecommendationFriend(account_id,friend_account_id,receive_account_id);

        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog dialog) {
        super.onPreExecute(dialog);
    }

    /**
     * Holds the SaveRecommendationFriendFinishedListener given to the constructor. If it is null,
     * the callback is skipped.
     */
    private SaveRecommendationFriendFinishedListener saveFileFinishedListener;

    @Override
    protected void onPostExecute(CustomProgressDialog dialog,
                                 Bundle result) {
        if (saveFileFinishedListener != null)
            saveFileFinishedListener.saveRecommendationFriendFinishedListener(result);
    }

    /**
     * Implementers receive the Bundle passed to onPostExecute through
     * saveRecommendationFriendFinishedListener.
     */
    public interface SaveRecommendationFriendFinishedListener {
        public void saveRecommendationFriendFinishedListener(Bundle result);
    }


}
