/*
 * Submits a comment on a news item through DiscoverBusiness and returns the result Bundle to an
 * optional listener. The constructor captures the account, news id and comment text.
 * doInBackground sends them in one saveRemarkComment call, and onPostExecute forwards its result
 * parameter.
 */
package com.gartetro.yxzj.business.asyntask.publicrecommend;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.DiscoverBusiness;

/**
 * 推荐评论
 * 
 * 
 */
public class SaveCommTask extends BaseCustomDialogTask {

    private Context cxt;
    private String account_id;
    private String news_id;
    /**
     * Passed through as given; this class does no trimming or empty check.
     */
    private String comment_content;
    Bundle result = new Bundle();
    private SaveCommFinishedListener saveFinishedListener;
    /**
     * 构造
     * 
     * @param cxt
     * @param message
     */
    public SaveCommTask(Context cxt, String message,String account_id,String news_id,String comment_content,SaveCommFinishedListener saveFinishedListener) {
        super(cxt, message, true);
        this.cxt  = cxt;
        this.account_id = account_id;
        this.news_id = news_id;
        this.comment_content = comment_content;
        this.saveFinishedListener = saveFinishedListener;
    }

    /**
     * 后台任务处理
     */
    @Override
    protected Bundle doInBackground(Integer... params) {
        // The params varargs are ignored. The call's Bundle replaces the empty one the result
        // field starts with.
        result = DiscoverBusiness.getInstance().saveRemarkComment(account_id, news_id,comment_content);
        return result;
    }

    /**
     * 任务执行前处理
     */
    @Override
    protected void onPreExecute(CustomProgressDialog pDialog) {
        super.onPreExecute(pDialog);
    }

    /**
     * 任务执行完成后处理
     */
    @Override
    protected void onPostExecute(CustomProgressDialog pDialog, Bundle resultParam) {
        // Without a listener the outcome of the save is not reported anywhere.
        if(saveFinishedListener != null){
        	saveFinishedListener.onSaveCommFinishedListener(resultParam);
        }
    }
    
    /**
     * 加载完成的回调
     */
    public interface SaveCommFinishedListener {
        void onSaveCommFinishedListener(Bundle resultParam);
    }
}
