/*
 * Cancels one order in the background: doInBackground passes the stored order_id to
 * InsuranceBusiness.cancleOrder, and onPostExecute forwards the Bundle it receives to the
 * listener. It passes false as the third base-class constructor argument. CancleInsuranceOrderTask
 * makes the same call but passes true there.
 */
package com.gartetro.yxzj.business.asyntask.insurance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;

public class CancelOrderTask extends BaseCustomDialogTask{

	private Context cxt;
	private onFinishListener listener;
	private String order_id;
	
	Bundle result = new Bundle();
	
	public CancelOrderTask(Context context, String strStateMsg,String order_id,onFinishListener listener) {
		super(context, strStateMsg, false);
		cxt = context;
		this.listener = listener;
		this.order_id = order_id;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// Replaces the field's initial empty Bundle with whatever cancleOrder returns, null
		// included, and returns that same value.
		result = InsuranceBusiness.getInstance().cancleOrder(order_id);
		
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog pProgressDialog) {
		super.onPreExecute(pProgressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog pProgressDialog,
			Bundle result) {
		// With no listener the cancel outcome is dropped without notice.
		if(null!=listener){
			listener.onFinished(result);
		}
	}

	public interface onFinishListener{
		void onFinished(Bundle result);
	}
}
