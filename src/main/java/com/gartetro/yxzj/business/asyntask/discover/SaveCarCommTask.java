/*
 * Submits a comment on a message through DiscoverBusiness.saveCarInterComment and reports the
 * returned Bundle to an optional listener. The five string inputs are captured at construction and
 * sent in one call.
 */
package com.gartetro.yxzj.business.asyntask.discover;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.DiscoverBusiness;

public class SaveCarCommTask extends BaseCustomDialogTask {

    Bundle result = new Bundle();
    private Context cxt;
    private SaveCarCommFinishedListener saveFinishedListener;

    private String account_id;
    private String message_id;
    private String comment_content;
    private String reply_account_id;
    private String group_id;

    /**
     * All five values are plain Strings, so swapping two arguments compiles silently; keep the
     * order account, message, content, reply account, group.
     */
    public SaveCarCommTask(Context cxt, String msg, String account_id, String message_id, String comment_content, String reply_account_id, String group_id,
                        SaveCarCommFinishedListener saveFinishedListener) {
        // Passes true as the third base argument, matching the other save tasks.
        super(cxt, msg, true);
        this.cxt = cxt;
        this.account_id = account_id;
        this.message_id = message_id;
        this.comment_content = comment_content;
        this.reply_account_id = reply_account_id;
        this.group_id = group_id;
        this.saveFinishedListener = saveFinishedListener;
    }

    @Override
    protected Bundle doInBackground(Integer... params) {

        // Arguments go out in the order the constructor took them; a null reply_account_id or
        // group_id is passed as is, with no substitution here.
        result = DiscoverBusiness.getInstance().saveCarInterComment(account_id, message_id, comment_content, reply_account_id, group_id);

        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog progressDialog) {

        super.onPreExecute(progressDialog);
    }

    @Override
    protected void onPostExecute(CustomProgressDialog progressDialog,
            Bundle result) {
        // Without a listener the comment is still sent but the caller gets no result.
        if (saveFinishedListener != null) {
            saveFinishedListener.onSaveCarCommFinishedListener(result);
        }
    }

    public interface SaveCarCommFinishedListener {
        public void onSaveCarCommFinishedListener(Bundle result);
    }

}
