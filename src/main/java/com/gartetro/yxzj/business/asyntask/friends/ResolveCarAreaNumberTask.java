/*
 * Uploads a picture File for account_id to FriendsBusiness.resolveCarAreaNumber and passes the
 * resulting Bundle to ResolveCarAreaNumberFinishedListener. Only a reference to the File is
 * stored, so the file has to still be present when doInBackground runs, not merely when the task
 * is built.
 */
package com.gartetro.yxzj.business.asyntask.friends;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.FriendsBusiness;

import java.io.File;

/**
 * 车牌上传,解析
 */
public class ResolveCarAreaNumberTask
        extends BaseCustomDialogTask {


    Bundle result = new Bundle();
    private Context cxt;
    private String account_id;
    /**
     * Held by reference; this class neither opens nor checks the file itself.
     */
    private File picture;

    public ResolveCarAreaNumberTask(Context context,
                               String msg,
                               String account_id,
                               File picture,
                               ResolveCarAreaNumberFinishedListener saveFileFinishedListener) {
        super(context, msg, true);

        cxt = context;
        this.account_id = account_id;
        this.picture = picture;
        this.saveFileFinishedListener = saveFileFinishedListener;
    }

    /**
     * Hands account_id and the File to resolveCarAreaNumber and keeps the returned Bundle in
     * result.
     */
    @Override
    protected Bundle doInBackground(Integer... params) {
        result = FriendsBusiness.getInstance()
                                       .resolveCarAreaNumber(account_id, picture);

        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog dialog) {
        super.onPreExecute(dialog);
    }

    /**
     * Set from the constructor's last argument. If it is null, onPostExecute does nothing.
     */
    private ResolveCarAreaNumberFinishedListener saveFileFinishedListener;

    @Override
    protected void onPostExecute(CustomProgressDialog dialog,
                                 Bundle result) {
        if (saveFileFinishedListener != null)
            saveFileFinishedListener.resolveCarAreaNumberFinishedListener(result);
    }

    /**
     * Callers implement resolveCarAreaNumberFinishedListener, which receives the Bundle handed to
     * onPostExecute.
     */
    public interface ResolveCarAreaNumberFinishedListener {
        public void resolveCarAreaNumberFinishedListener(Bundle result);
    }


}
