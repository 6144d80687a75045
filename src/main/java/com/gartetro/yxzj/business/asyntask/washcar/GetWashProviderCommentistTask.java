/*
 * Fetches one page of comments for a wash provider through WashCarBusiness and returns the Bundle
 * to a listener. The provider id and page number are fixed at construction. doInBackground makes
 * one getWashProviderCommentList call, and onPostExecute forwards its result parameter when a
 * listener exists.
 */
package com.gartetro.yxzj.business.asyntask.washcar;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.WashCarBusiness;

/**
 * 获取评论列表
 */
public class GetWashProviderCommentistTask extends BaseCustomDialogTask {

    Context context;
    Bundle result = new Bundle();
    private GetCommentFinishedListener getCommentFinishedListener;
    private String provider_id;
    /**
     * A boxed Integer passed through as given, so null is not rejected here.
     */
    private Integer page_number;
    
    /**
     * 构造
     * 
     * @param context
     * @param message
     */
    public GetWashProviderCommentistTask(Context context, String message ,String provider_id,Integer page_number, GetCommentFinishedListener getCommentFinishedListener) {
        super(context, message, true);
        this.context = context;
        this.provider_id = provider_id;
        this.page_number = page_number;
        this.getCommentFinishedListener = getCommentFinishedListener;
    }

    /**
     * 后台任务处理
     */
    @Override
    protected Bundle doInBackground(Integer... params) {
    	// The params varargs are not read; each run of this instance requests the same provider
    	// and page.
    	result = WashCarBusiness.getInstance().getWashProviderCommentList(provider_id,page_number);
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
    	 // A null listener drops the comment page without notice.
    	 if(getCommentFinishedListener != null){
    		 getCommentFinishedListener.onGetCommentFinishedListener(resultParam);
         }
    }
    
    /**
     * 加载完成的回调
     */
    public interface GetCommentFinishedListener {
    	void onGetCommentFinishedListener(Bundle resultParam);
    }
}
