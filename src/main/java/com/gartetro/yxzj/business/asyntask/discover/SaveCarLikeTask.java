/*
 * Records a like on a message by calling DiscoverBusiness.saveCarLike with an account id and a
 * message id, then hands the result Bundle to an optional listener.
 */
package com.gartetro.yxzj.business.asyntask.discover;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.DiscoverBusiness;

public class SaveCarLikeTask extends BaseCustomDialogTask {

    Bundle result = new Bundle();
    private Context cxt;
    private SaveCarLikeFinishedListener saveCarLikeFinishedListener;

    private String account_id;
    private String message_id;

    /**
     * Both ids are Strings in the order account then message; reversing them still compiles.
     */
    public SaveCarLikeTask(Context cxt, String msg, String account_id, String message_id,
            SaveCarLikeFinishedListener saveCarLikeFinishedListener) {
        // Passes true as the third base argument, as the other save tasks do.
        super(cxt, msg, true);
        this.cxt = cxt;
        this.account_id = account_id;
        this.message_id = message_id;
        this.saveCarLikeFinishedListener = saveCarLikeFinishedListener;
    }

    @Override
    protected Bundle doInBackground(Integer... params) {

        // The Integer varargs play no part; the two constructor ids are the only input.
        result = DiscoverBusiness.getInstance().saveCarLike(account_id, message_id);

        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog progressDialog) {

        super.onPreExecute(progressDialog);
    }

    @Override
    protected void onPostExecute(CustomProgressDialog progressDialog,
            Bundle result) {
        // A null listener makes this a call whose result nobody receives.
        if (saveCarLikeFinishedListener != null) {
            saveCarLikeFinishedListener.onSaveCarLikeFinishedListener(result);
        }
    }

    /**
     * Receives the Bundle passed to onPostExecute, which shadows the result field.
     */
    public interface SaveCarLikeFinishedListener {
        public void onSaveCarLikeFinishedListener(Bundle result);
    }

}
