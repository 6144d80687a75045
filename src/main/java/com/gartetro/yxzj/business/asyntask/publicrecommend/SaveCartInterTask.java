/*
 * Posts a car-owner message with optional image files through DiscoverBusiness and reports the
 * returned Bundle to a listener. The constructor captures the account, text, image list, share
 * type and share id. doInBackground first drops null entries from the images, then makes one
 * saveCarInterInfo call, and onPostExecute forwards its result when a listener is set.
 */
package com.gartetro.yxzj.business.asyntask.publicrecommend;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.DiscoverBusiness;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 车友交流任务
 * 
 */
public class SaveCartInterTask extends BaseCustomDialogTask {

    private Context cxt;
    private String account_id;
    private String message_content;
    /**
     * May be null, in which case it skips filtering and is passed to the business call as null.
     */
    private List<File> images;
    private String share_type;
    Bundle result = new Bundle();
    private SaveInterFinishedListener saveFinishedListener;
    private String share_id;
    /**
     * 构造
     * 
     * @param cxt
     * @param message
     */
    public SaveCartInterTask(Context cxt, String message,String account_id,String message_content,List<File> images,String share_type,String share_id,SaveInterFinishedListener saveFinishedListener) {
        super(cxt, message, true);
        this.cxt  = cxt;
        this.account_id = account_id;
        this.message_content = message_content;
        this.images = images;
        this.share_type = share_type;
        this.share_id = share_id;
        this.saveFinishedListener = saveFinishedListener;
    }

    /**
     * 后台任务处理
     */
    @Override
    protected Bundle doInBackground(Integer... params) {
    	if(images != null)
    	{
    	// 去掉空的图片文件
    	// Null entries are removed from a copy: the caller's list stays as it is, since the
    	// caller's photo grid shows it while this runs.
    	images = new ArrayList<File>(images);
    	// Example: [a, null, b] is walked in order. The names of a and b are logged and the null
    	// is removed, leaving [a, b].
    	Iterator<File> it = images.iterator();
    	while(it.hasNext())
    	{
    		File b = it.next();
    		if(b!=null)
    		GartetroLogger.d("YouXinZhiJian_Log", "b file.getName:"+b.getName());
    		if(b==null)
    		{
       		// Removal must go through the iterator, because calling images.remove during the loop
       		// would throw ConcurrentModificationException.
       		it.remove();
    		}
    	}
    	}
        // An empty or all-null list reaches this call as an empty list, not as null.
        result = DiscoverBusiness.getInstance().saveCarInterInfo(account_id, message_content,images,share_type,share_id);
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
        if(saveFinishedListener != null){
        	saveFinishedListener.onSaveInterFinishedListener(resultParam);
        }
    }
    
    /**
     * 加载完成的回调
     */
    public interface SaveInterFinishedListener {
        void onSaveInterFinishedListener(Bundle resultParam);
    }
}
