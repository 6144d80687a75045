/*
 * Requests the detail record for one news_id via DiscoverBusiness.getPublicDetail and delivers the
 * resulting Bundle to a listener. All state is set in the constructor and only read afterwards.
 */
package com.gartetro.yxzj.business.asyntask.discover;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.DiscoverBusiness;

public class GetRecomDetailTask extends BaseCustomDialogTask {

    Bundle result = new Bundle();
    private Context cxt;
    private GetRecomDetailFinishedListener getRecomDetailFinishedListener;

    private String news_id;

    public GetRecomDetailTask(Context cxt, String msg, String news_id,
            GetRecomDetailFinishedListener getRecomDetailFinishedListener) {
        // Passes true as the third base argument, unlike the list-fetching tasks that pass false.
        super(cxt, msg, true);
        this.cxt = cxt;
        this.news_id = news_id;
        this.getRecomDetailFinishedListener = getRecomDetailFinishedListener;
    }

    @Override
    protected Bundle doInBackground(Integer... params) {

        // news_id is forwarded unchanged; nothing here checks it for null or empty, so such values
        // reach the business layer as given.
        result = DiscoverBusiness.getInstance().getPublicDetail(news_id);

        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog progressDialog) {

        super.onPreExecute(progressDialog);
    }

    @Override
    protected void onPostExecute(CustomProgressDialog progressDialog,
            Bundle result) {
        // The callback is optional; with a null listener the detail is fetched and then dropped.
        if (getRecomDetailFinishedListener != null) {
            getRecomDetailFinishedListener
                    .onGetRecomDetailFinishedListener(result);
        }
    }

    /**
     * Callers implement this to receive the Bundle exactly as onPostExecute received it.
     */
    public interface GetRecomDetailFinishedListener {
        public void onGetRecomDetailFinishedListener(Bundle result);
    }

}
