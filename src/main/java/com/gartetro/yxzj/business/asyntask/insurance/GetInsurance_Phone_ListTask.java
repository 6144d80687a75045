/*
 * Fetches a list of insurance phone numbers for an account. Unlike the other tasks here, it calls
 * RescueBusiness rather than InsuranceBusiness, passing account_id in doInBackground.
 * onPostExecute forwards the received Bundle to the listener.
 */
package com.gartetro.yxzj.business.asyntask.insurance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.RescueBusiness;

public class GetInsurance_Phone_ListTask extends BaseCustomDialogTask{

	private Context cxt;
	private onFinishListener listener;
	private String account_id;
	
	Bundle result = new Bundle();
	
	public GetInsurance_Phone_ListTask(Context context, String strStateMsg,String account_id,onFinishListener listener) {
		super(context, strStateMsg, false);
		cxt = context;
		this.listener = listener;
		this.account_id = account_id;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// The call goes to RescueBusiness, so changes to this request belong there, not in
		// InsuranceBusiness.
		result = RescueBusiness.getInstance().getInsurancePhoneList(account_id);
		
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog pProgressDialog) {
		super.onPreExecute(pProgressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog pProgressDialog,
			Bundle result) {
		// Only a non-null listener is called.
		if(null!=listener){
			listener.onFinished(result);
		}
	}

	public interface onFinishListener{
		void onFinished(Bundle result);
	}
}
