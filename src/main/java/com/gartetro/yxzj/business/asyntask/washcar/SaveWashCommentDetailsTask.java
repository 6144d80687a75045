/*
 * Submits a rating and comment for a wash order through WashCarBusiness and returns the result
 * Bundle to an onFinishListener. The constructor fixes the provider id, order id, an int score and
 * the comment text. doInBackground sends them in one SaveWashCommentDetails call, and
 * onPostExecute forwards its result parameter.
 */
package com.gartetro.yxzj.business.asyntask.washcar;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.WashCarBusiness;

/**
 * 设置点评
 * 
 * 
 */
public class SaveWashCommentDetailsTask extends BaseCustomDialogTask {

    private Context cxt;
    Bundle result = new Bundle();
    private onFinishListener listener;

    private String provider_id;
    private String order_id;
    /**
     * Any int is accepted; this class does no range check.
     */
    private int order_score;
    private String comment_content;
    
    public SaveWashCommentDetailsTask(Context cxt, String message,String provider_id,String order_id,int order_score,String comment_content,onFinishListener listener) {
        super(cxt, message,false);
        this.cxt  = cxt;
        this.listener = listener;
        this.order_id = order_id;
        this.provider_id = provider_id;
        this.order_score = order_score;
        this.comment_content = comment_content;
    }

    /**
     * 后台任务处理
     */
    @Override
    protected Bundle doInBackground(Integer... params) {
        // String concatenation turns the score into its decimal text, so 4 becomes "4" and -1
        // becomes "-1". provider_id goes before order_id.
        result = WashCarBusiness.getInstance().SaveWashCommentDetails(provider_id,order_id,""+order_score,comment_content);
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
        // A null listener means the save outcome is not reported.
        if(listener != null){
            listener.onFinished(resultParam);
        }
    }
    
    /**
     * 保存完成的回调
     */
    public interface onFinishListener {
        void onFinished(Bundle resultParam);
    }
}
