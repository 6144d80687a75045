/*
 * Fetches one page of transfer-in and transfer-out records through
 * InsuranceBusiness.getRebateRollInRollOutList and delivers the returned Bundle to an
 * onFinishListener. The page number is set in the constructor, used in doInBackground, and the
 * result reaches the listener in onPostExecute.
 */
package com.gartetro.yxzj.business.asyntask.insurance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;

/**
 * 转入/转出记录明细
 */
public class GetRebateRollInRollOutTask extends BaseCustomDialogTask {

	/**
	 * Passed to the request as given; no lower or upper bound is enforced here.
	 */
	private int page_number;

	public GetRebateRollInRollOutTask(Context cxt, String message,int page_number, onFinishListener listener) {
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

		// The varargs params are ignored, so paging is controlled only through the constructor
		// argument.
		result = InsuranceBusiness.getInstance().getRebateRollInRollOutList(page_number);

		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);

	}

	@Override
	protected void onPostExecute(CustomProgressDialog progressDialog,
			Bundle bundle) {
		// The callback is guarded, so a task built with a null listener ends silently.
		if (listener != null) {
			listener.onFinished(bundle);
		}
	}

}
