/*
 * Deletes one wash-car order by id through WashCarBusiness and passes the returned Bundle to an
 * onFinishListener. The order id is fixed at construction. doInBackground makes the single
 * deleteWashCarOrder call, and onPostExecute forwards its result parameter if a listener exists.
 */
package com.gartetro.yxzj.business.asyntask.washcar;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.WashCarBusiness;

public class DeleteWashCarOderTask extends BaseCustomDialogTask {
	
    private Context cxt;
    Bundle result = new Bundle();
    private onFinishListener listener;
    private String order_id;

    
    public DeleteWashCarOderTask(Context cxt, String message,String order_id,onFinishListener listener) {
        super(cxt, message,false);
        this.cxt = cxt;
        this.listener = listener;
        this.order_id = order_id;

    
    }

    @Override
    protected Bundle doInBackground(Integer... params) {
    	// The params varargs are not read; only the stored order_id is sent.
    	result = WashCarBusiness.getInstance().deleteWashCarOrder(order_id);
        return result;
    }

    @Override
    protected void onPreExecute(CustomProgressDialog pDialog) {
        super.onPreExecute(pDialog);
    }

    @Override
    protected void onPostExecute(CustomProgressDialog pDialog, Bundle resultParam) {
        // A null listener leaves the delete outcome unreported.
        if(listener != null){
             listener.onFinished(resultParam);
        }
    }
    
    /**
     * 删除完成的回调
     */
    public interface onFinishListener {
        void onFinished(Bundle resultParam);
    }
}
