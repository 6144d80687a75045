/*
 * Loads the rebate details for one order id through InsuranceBusiness.getRebateOrderDetails and
 * reports the returned Bundle to an onFinishListener. The id is stored by the constructor and read
 * in doInBackground, and the bundle reaches the listener in onPostExecute.
 */
package com.gartetro.yxzj.business.asyntask.insurance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;

/**
 * 获取返点详情
 */
public class GetRebateDetailsTask extends BaseCustomDialogTask {

	/**
	 * Set once in the constructor and forwarded as is, so a null or empty id goes straight into
	 * the request.
	 */
	private String order_id;

	public GetRebateDetailsTask(Context cxt, String message, String order_id,
			onFinishListener listener) {
		super(cxt, message, false);
		this.cxt = cxt;
		this.listener = listener;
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

		// Replaces the empty Bundle that the result field starts with; the params argument plays
		// no part.
		result = InsuranceBusiness.getInstance().getRebateOrderDetails(order_id);

		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);

	}

	@Override
	protected void onPostExecute(CustomProgressDialog progressDialog,
			Bundle bundle) {
		// The callback is skipped when the constructor was given a null listener.
		if (listener != null) {
			listener.onFinished(bundle);
		}
	}

}
