/*
 * Saves whether friend_account_id may read account_id's moments by calling
 * FriendsBusiness.saveIsAllowReadMyMoment with the is_allow string, then reports the Bundle to
 * onSaveIsAllowReadMyMomentFinishedListener. The constructor calls super with true but then sets
 * the inherited isShowDialog field to false.
 */
package com.gartetro.yxzj.business.asyntask.friends;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.FriendsBusiness;

/**
 * 保存朋友是否允许读取自己的动态
 */
public class SaveIsAllowReadMyMomentTask
        extends BaseCustomDialogTask {

    Bundle result = new Bundle();
    private Context cxt;
    private String account_id;
    private String friend_account_id;
    /**
     * A String rather than a boolean, passed to FriendsBusiness as given with no value check here.
     */
    private String is_allow;

    public SaveIsAllowReadMyMomentTask(Context context,
                                      String msg,
                                      String account_id,
                                      String friend_account_id,
                                      String is_allow,
                                      onSaveIsAllowReadMyMomentFinishedListener listener) {
        super(context, msg, true);

        cxt = context;
        this.account_id = account_id;
        this.friend_account_id = friend_account_id;
        this.is_allow = is_allow;
        this.listener = listener;
        // Runs after super(context, msg, true), so false is the value isShowDialog holds once
        // construction ends, whatever the base constructor assigned. Removing this line would
        // leave the field as the base constructor set it.
        this.isShowDialog = false;
    }

    /**
     * Passes account_id, friend_account_id and is_allow in that order.
     */
    @Override
    protected Bundle doInBackground(Integer... params) {
        result = FriendsBusiness.getInstance()
                                       .saveIsAllowReadMyMoment(account_id, friend_account_id, is_allow);

        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog dialog) {
        super.onPreExecute(dialog);
    }

    private onSaveIsAllowReadMyMomentFinishedListener listener;

    /**
     * Forwards the received Bundle to the listener when one is set.
     */
    @Override
    protected void onPostExecute(CustomProgressDialog dialog,
                                 Bundle result) {
        if (listener != null)
            listener.onSaveIsAllowReadMyMomentFinished(result);
    }

    public interface onSaveIsAllowReadMyMomentFinishedListener {
        public void onSaveIsAllowReadMyMomentFinished(Bundle result);
    }
}
