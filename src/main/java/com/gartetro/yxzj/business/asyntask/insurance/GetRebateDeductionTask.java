/*
 * Fetches one page of the rebate deduction list through the InsuranceBusiness singleton and hands
 * the returned Bundle to a caller-supplied listener. The page number is fixed in the constructor,
 * doInBackground uses it for the request, and onPostExecute passes the bundle it receives to the
 * listener.
 */
package com.gartetro.yxzj.business.asyntask.insurance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;

/**
 * 获取返点列表
 */
public class GetRebateDeductionTask extends BaseCustomDialogTask {

	/**
	 * Passed through unchanged to the list request; this task does no range check on it.
	 */
	private int page_number;

	public GetRebateDeductionTask(Context cxt, String message,int page_number, onFinishListener listener) {
		super(cxt, message, false);
		this.cxt = cxt;
		this.listener = listener;
		this.page_number = page_number;
	}

	private Context cxt;
	Bundle result = new Bundle();
	private onFinishListener listener;

	public interface onFinishListener {
		public void onFinished(Bundle b);
	}

	@Override
	protected Bundle doInBackground(Integer... params) {

		// The varargs params are ignored, so the request uses only the page number captured by the
		// constructor.
		result = InsuranceBusiness.getInstance().getRebateDeductionList(
				page_number);

		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);

	}

	@Override
	protected void onPostExecute(CustomProgressDialog progressDialog,
			Bundle bundle) {
		// With a null listener the bundle is dropped and no callback is made.
		if (listener != null) {
			listener.onFinished(bundle);
		}
	}

}
