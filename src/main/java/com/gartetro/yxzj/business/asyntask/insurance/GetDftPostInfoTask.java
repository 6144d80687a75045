/*
 * Loads default post info for one account. InsuranceBusiness.getDftPostInfo(account_id) runs in
 * doInBackground, and the Bundle given to onPostExecute goes to the listener. The constructor
 * takes the listener before account_id and passes false to the base class.
 */
package com.gartetro.yxzj.business.asyntask.insurance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;

public class GetDftPostInfoTask extends BaseCustomDialogTask{

	private Context cxt;
	private String account_id;
	private onFinishListener listener;
	
	Bundle result = new Bundle();
	
	public GetDftPostInfoTask(Context context, String strStateMsg,onFinishListener listener,String account_id) {
		super(context, strStateMsg, false);
		cxt = context;
		this.listener = listener;
		this.account_id = account_id;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// The field's initial empty Bundle is replaced by this call's return value.
		result = InsuranceBusiness.getInstance().getDftPostInfo(account_id);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog pProgressDialog) {
		super.onPreExecute(pProgressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog pProgressDialog,
			Bundle result) {
		// The null check makes the listener optional; without one the result is ignored.
		if(null!=listener){
			listener.onFinished(result);
		}
	}

	public interface onFinishListener{
		void onFinished(Bundle result);
	}
}
