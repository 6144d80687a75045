/*
 * Fetches one page of comments for a news item through DiscoverBusiness and delivers the returned
 * Bundle to an optional listener. The constructor stores the news id and page number,
 * doInBackground makes the single getCommList call with them, and onPostExecute passes its result
 * parameter on.
 */
package com.gartetro.yxzj.business.asyntask.publicrecommend;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.DiscoverBusiness;

/**
 * 关注公众推荐评论list
 * 
 * 
 */
public class GetPublicCommentTask extends BaseCustomDialogTask {

    Context cxt;
    Bundle result = new Bundle();
    GetProductCommenFinishedListener getProductCommenFinishedListener;
    String news_id;
    /**
     * Kept boxed and passed through as given, so a null page number reaches getCommList unchanged.
     */
    Integer page_number;
    /**
     * 构造
     * 
     * @param context
     * @param message
     */
    public GetPublicCommentTask(Context context, String message , String news_id, Integer page_number, GetProductCommenFinishedListener getProductCommenFinishedListener) {
        super(context, message, true);
        this.cxt = context;
        this.news_id = news_id;
        this.page_number = page_number;
        this.getProductCommenFinishedListener = getProductCommenFinishedListener;
    }

    /**
     * 后台任务处理
     */
    @Override
    protected Bundle doInBackground(Integer... params) {
        // The params varargs are not read; every run of this instance uses the same news_id and
        // page_number.
        result = DiscoverBusiness.getInstance().getCommList(news_id,page_number);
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
    	 // A null listener means the fetched page is discarded.
    	 if(getProductCommenFinishedListener != null){
    		 getProductCommenFinishedListener.onGetProductCommenFinishedListener(resultParam);
         }
    }
    
    /**
     * 加载完成的回调
     */
    public interface GetProductCommenFinishedListener {
    	void onGetProductCommenFinishedListener(Bundle resultParam);
    }
}
