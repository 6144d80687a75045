/*
 * Loads one page of the discover list through DiscoverBusiness.getDiscvList and passes the
 * returned Bundle to an optional listener; page is fixed at construction and is the only input
 * used.
 */
package com.gartetro.yxzj.business.asyntask.discover;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.DiscoverBusiness;

public class GetDiscvListTask extends BaseCustomDialogTask {

    Bundle result = new Bundle();
    private Context cxt;
    private onGetDiscvListFinishedListener listener;

    private int page;

    public GetDiscvListTask(Context cxt, String msg, int page,
            onGetDiscvListFinishedListener listener) {
        // Third base argument is false, the same as GetCarInterTask and the friend-list tasks.
        super(cxt, msg, false);
        this.cxt = cxt;
        this.page = page;
        this.listener = listener;
    }

    @Override
    protected Bundle doInBackground(Integer... params) {

        // The page sent is always the constructor value whatever params hold; for example page 3
        // yields getDiscvList(3).
        result = DiscoverBusiness.getInstance().getDiscvList(page);

        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog progressDialog) {

        super.onPreExecute(progressDialog);
    }

    @Override
    protected void onPostExecute(CustomProgressDialog progressDialog,
            Bundle result) {
        // Skipping on null lets callers start the load without a callback; the forwarded Bundle is
        // the method parameter, not the field.
        if (listener != null) {
            listener.onGetDiscvListFinished(result);
        }
    }

    public interface onGetDiscvListFinishedListener {
        public void onGetDiscvListFinished(Bundle result);
    }

}
