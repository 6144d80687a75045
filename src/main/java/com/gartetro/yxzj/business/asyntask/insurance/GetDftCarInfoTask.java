/*
 * Loads default car info for one account off the calling thread. doInBackground calls
 * InsuranceBusiness.getDftCarInfo with the stored account_id, and onPostExecute passes the
 * received Bundle to the listener if one was given.
 */
package com.gartetro.yxzj.business.asyntask.insurance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;

public class GetDftCarInfoTask extends BaseCustomDialogTask{

	private Context cxt;
	private String account_id;
	private onFinishListener listener;
	private String page;
	
	Bundle result = new Bundle();
	
	/**
	 * The listener comes before account_id here, the reverse of id-first constructors such as
	 * GetInsuranceCredentialsTask's.
	 */
	public GetDftCarInfoTask(Context context, String strStateMsg,onFinishListener listener,String account_id) {
		super(context, strStateMsg, false);
		cxt = context;
		this.listener = listener;
		this.account_id = account_id;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// Whatever getDftCarInfo returns, null included, becomes both the field value and the
		// task's result.
		result = InsuranceBusiness.getInstance().getDftCarInfo(account_id);
		
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog pProgressDialog) {
		super.onPreExecute(pProgressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog pProgressDialog,
			Bundle result) {
		if(null!=listener){
			listener.onFinished(result);
		}
	}

	public interface onFinishListener{
		void onFinished(Bundle result);
	}
}
