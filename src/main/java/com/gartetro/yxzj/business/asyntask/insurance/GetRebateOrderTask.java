/*
 * Retrieves the rebate order list for one account id through InsuranceBusiness.getRebateOrderList
 * and gives the returned Bundle to an onFinishListener. The account id is captured at
 * construction, used in doInBackground, and the listener is called from onPostExecute.
 */
package com.gartetro.yxzj.business.asyntask.insurance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;

/**
 * 查看我的返点方案
 */
public class GetRebateOrderTask extends BaseCustomDialogTask {

	/**
	 * The only input to the request; it is stored as given, with no null or empty check.
	 */
	private String account_id;

	public GetRebateOrderTask(Context cxt, String message, String account_id,
			onFinishListener listener) {
		super(cxt, message, false);
		this.cxt = cxt;
		this.listener = listener;
		this.account_id = account_id;
	}

	private Context cxt;
	Bundle result = new Bundle();
	private onFinishListener listener;

	public interface onFinishListener {
		public void onFinished(Bundle b);
	}

	@Override
	protected Bundle doInBackground(Integer... params) {

		// The params passed in at execution time are ignored; the account id set in the
		// constructor is what the request uses.
		result = InsuranceBusiness.getInstance().getRebateOrderList(account_id);

		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);

	}

	@Override
	protected void onPostExecute(CustomProgressDialog progressDialog,
			Bundle bundle) {
		// With a null listener the result is discarded without a callback.
		if (listener != null) {
			listener.onFinished(bundle);
		}
	}

}
