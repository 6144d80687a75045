/*
 * Queries the payment state of one order for an account. account_id and order_id go to
 * InsuranceBusiness.getInsuranceIspay in the background, and the Bundle passed to onPostExecute
 * reaches the listener. The constructor passes true to the base class.
 */
package com.gartetro.yxzj.business.asyntask.insurance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;

public class GetInsuranceIspayTask extends BaseCustomDialogTask{

	private Context cxt;
	private onFinishListener listener;
	/**
	 * Unlike the other fields, these two ids are package-private rather than private, so code in
	 * the same package can read or change them before the task runs.
	 */
	String account_id;
	String order_id;
	
	Bundle result = new Bundle();
	
	public GetInsuranceIspayTask(Context context, String strStateMsg,String account_id,String order_id,onFinishListener listener) {
		super(context, strStateMsg, true);
		cxt = context;
		this.account_id = account_id;
		this.order_id = order_id;
		this.listener = listener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// Returns the service Bundle as is and keeps it in the field, replacing the initial empty
		// Bundle.
		result = InsuranceBusiness.getInstance().getInsuranceIspay(account_id,order_id);
		
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog pProgressDialog) {
		super.onPreExecute(pProgressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog pProgressDialog,
			Bundle result) {
		// Listener is optional; a null one means the result is ignored.
		if(null!=listener){
			listener.onFinished(result);
		}
	}

	public interface onFinishListener{
		void onFinished(Bundle result);
	}
}
