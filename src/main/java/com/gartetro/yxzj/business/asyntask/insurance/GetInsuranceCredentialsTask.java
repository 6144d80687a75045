/*
 * Requests insurance credentials for an account. account_id is handed to
 * InsuranceBusiness.getInsuranceCredentials in doInBackground, and the Bundle given to
 * onPostExecute is forwarded to the listener. The constructor passes true as the base class's
 * third argument.
 */
package com.gartetro.yxzj.business.asyntask.insurance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;

public class GetInsuranceCredentialsTask extends BaseCustomDialogTask{

	private Context cxt;
	private onFinishListener listener;
	private String account_id;
	
	Bundle result = new Bundle();
	
	public GetInsuranceCredentialsTask(Context context, String strStateMsg,String account_id,onFinishListener listener) {
		super(context, strStateMsg, true);
		cxt = context;
		this.listener = listener;
		this.account_id = account_id;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// Replaces the field's initial empty Bundle; if the call returns null, the task result is
		// null too.
		result = InsuranceBusiness.getInstance().getInsuranceCredentials(account_id);
		
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog pProgressDialog) {
		super.onPreExecute(pProgressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog pProgressDialog,
			Bundle result) {
		// The listener receives the parameter, which shadows the result field.
		if(null!=listener){
			listener.onFinished(result);
		}
	}

	public interface onFinishListener{
		void onFinished(Bundle result);
	}
}
