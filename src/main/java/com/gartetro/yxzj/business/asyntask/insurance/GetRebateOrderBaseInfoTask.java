/*
 * Fetches the base information of one rebate order through
 * InsuranceBusiness.getRebateOrderBaseInfo and forwards the returned Bundle to an
 * onFinishListener. The order id comes from the constructor, doInBackground uses it for the
 * request, and onPostExecute does the callback.
 */
package com.gartetro.yxzj.business.asyntask.insurance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;

/**
 * 查看我的返点方案,获取返点计划基本信息
 */
public class GetRebateOrderBaseInfoTask extends BaseCustomDialogTask {

	/**
	 * Passed to the request without any check, so a null or empty id is sent as given.
	 */
	private String order_id;

	public GetRebateOrderBaseInfoTask(Context cxt, String message,
			String order_id, onFinishListener listener) {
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

		// Only the stored order id is used; the varargs params are not read.
		result = InsuranceBusiness.getInstance().getRebateOrderBaseInfo(order_id);

		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);

	}

	@Override
	protected void onPostExecute(CustomProgressDialog progressDialog,
			Bundle bundle) {
		// The callback runs only when a listener was given.
		if (listener != null) {
			listener.onFinished(bundle);
		}
	}

}
