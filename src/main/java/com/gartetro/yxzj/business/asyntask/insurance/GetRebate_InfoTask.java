/*
 * Loads rebate information for an account and an order through
 * InsuranceBusiness.getInsu_Rebate_Info and forwards the returned Bundle to an onFinishListener.
 * The two ids are fixed in the constructor, used in doInBackground, and the listener is called
 * from onPostExecute.
 */
package com.gartetro.yxzj.business.asyntask.insurance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;

/**
 * 我的返点信息：
 */
public class GetRebate_InfoTask extends BaseCustomDialogTask {

	/**
	 * The constructor takes this id right before the order id; both are Strings, so their order at
	 * the call site matters.
	 */
	private String account_id;
	private String order_id;

	public GetRebate_InfoTask(Context cxt, String message, String account_id,
			String order_id, onFinishListener listener) {
		super(cxt, message, false);
		this.cxt = cxt;
		this.listener = listener;
		this.account_id = account_id;
		this.order_id = order_id;
	}

	private Context cxt;
	Bundle result = new Bundle();
	private onFinishListener listener;

	public interface onFinishListener {
		public void onFinished(Bundle b);
	}

	@Override
	protected Bundle doInBackground(Integer... params) {

		// The ids are sent account id first, then order id, in the constructor's order; the
		// varargs params are ignored.
		result = InsuranceBusiness.getInstance().getInsu_Rebate_Info(
				account_id, order_id);

		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);

	}

	@Override
	protected void onPostExecute(CustomProgressDialog progressDialog,
			Bundle bundle) {
		// The callback fires only for a non-null listener.
		if (listener != null) {
			listener.onFinished(bundle);
		}
	}

}
