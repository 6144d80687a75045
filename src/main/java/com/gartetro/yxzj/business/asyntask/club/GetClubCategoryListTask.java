/*
 * Retrieves the circle category list from the club business layer, which needs no inputs, and
 * hands the returned Bundle to an optional listener. The constructor takes only the listener,
 * doInBackground makes a single getCategoryList call, and onPostExecute relays its Bundle
 * argument.
 */
package com.gartetro.yxzj.business.asyntask.club;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.ClubBusiness;

/**
 * 获取车友圈分类列表
 */
public class GetClubCategoryListTask extends BaseCustomDialogTask{

    Bundle result = new Bundle();
    private Context cxt;
     private GetClubCategoryFinishedListener getcategoodFinishedListener;
    public GetClubCategoryListTask(Context context, String progressMsg, GetClubCategoryFinishedListener getcategoodFinishedListener) {
        // The base class's third argument is fixed at true.
        super(context, progressMsg, true);
        this.cxt = context;
        this.getcategoodFinishedListener = getcategoodFinishedListener;


    }

    @Override
    protected Bundle doInBackground(Integer... params) {
        // The request carries no parameters, and the Integer params given at execution are
        // ignored.
        result = ClubBusiness.getInstance().getCategoryList();
        return result;
    }


    @Override
    protected void onPreExecute(CustomProgressDialog progressDialog) {
        super.onPreExecute(progressDialog);
    };

    @Override
    protected void onPostExecute(CustomProgressDialog progressDialog,
                                 Bundle resultBun) {
        // A null listener means the category list is thrown away.
        if (getcategoodFinishedListener != null) {
            getcategoodFinishedListener.onGetClubCategoryFinishedListener(resultBun);
        }
    }


    public interface GetClubCategoryFinishedListener {
        void onGetClubCategoryFinishedListener(Bundle result);
    }


}
