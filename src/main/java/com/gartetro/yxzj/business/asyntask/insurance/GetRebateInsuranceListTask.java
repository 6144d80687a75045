/*
 * Requests the rebate plan list from InsuranceBusiness with no arguments and passes the returned
 * Bundle to the listener. The constructor stores only the context and the listener, doInBackground
 * makes the call, and onPostExecute runs the callback.
 */
package com.gartetro.yxzj.business.asyntask.insurance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;

/**
 * 返点计划列表
 */
public class GetRebateInsuranceListTask extends BaseCustomDialogTask {

	public GetRebateInsuranceListTask(Context cxt, String message,
			onFinishListener listener) {
		super(cxt, message, false);
		this.cxt = cxt;
		this.listener = listener;
	}

	private Context cxt;
	Bundle result = new Bundle();
	private onFinishListener listener;

	public interface onFinishListener {
		public void onFinished(Bundle b);
	}

	@Override
	protected Bundle doInBackground(Integer... params) {

		// The request takes no input from this task, so every run of it issues the same call.
		result = InsuranceBusiness.getInstance().getRebateInsuranceList();

		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);

	}

	@Override
	protected void onPostExecute(CustomProgressDialog progressDialog,
			Bundle bundle) {
		// Because of this null check, callers may leave out a listener and still run the request.
		if (listener != null) {
			listener.onFinished(bundle);
		}
	}

}
