/*
 * Saves whether account_id reads friend_account_id's moments by calling
 * FriendsBusiness.saveIsReadFriendMoment with the is_read string, then reports the Bundle to
 * onSaveIsReadFriendMomentFinishedListener. It mirrors SaveIsAllowReadMyMomentTask, including the
 * override of the inherited isShowDialog field to false after calling super with true.
 */
package com.gartetro.yxzj.business.asyntask.friends;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.FriendsBusiness;

/**
 * 保存是否允许读取朋友的动态
 */
public class SaveIsReadFriendMomentTask
        extends BaseCustomDialogTask {

    Bundle result = new Bundle();
    private Context cxt;
    private String account_id;
    private String friend_account_id;
    /**
     * A String flag handed to FriendsBusiness unchanged; this class does not restrict its values.
     */
    private String is_read;

    public SaveIsReadFriendMomentTask(Context context,
                                      String msg,
                                      String account_id,
                                      String friend_account_id,
                                      String is_read,
                                      onSaveIsReadFriendMomentFinishedListener listener) {
        super(context, msg, true);

        cxt = context;
        this.account_id = account_id;
        this.friend_account_id = friend_account_id;
        this.is_read = is_read;
        this.listener = listener;
        // Runs after super(context, msg, true), so isShowDialog ends construction as false
        // regardless of what the base constructor set.
        this.isShowDialog = false;
    }

    /**
     * Passes account_id, friend_account_id and is_read in that order; swapping the two ids would
     * apply the setting to the other account.
     */
    @Override
    protected Bundle doInBackground(Integer... params) {
        result = FriendsBusiness.getInstance()
                                       .saveIsReadFriendMoment(account_id, friend_account_id, is_read);

        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog dialog) {
        super.onPreExecute(dialog);
    }

    private onSaveIsReadFriendMomentFinishedListener listener;

    /**
     * Forwards the received Bundle to the listener when one is set; a null listener silently drops
     * it.
     */
    @Override
    protected void onPostExecute(CustomProgressDialog dialog,
                                 Bundle result) {
        if (listener != null)
            listener.onSaveIsReadFriendMomentFinished(result);
    }

    public interface onSaveIsReadFriendMomentFinishedListener {
        public void onSaveIsReadFriendMomentFinished(Bundle result);
    }
}
