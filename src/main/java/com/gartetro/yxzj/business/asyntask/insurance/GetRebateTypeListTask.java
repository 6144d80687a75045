/*
 * Requests rebate type information for an account and a company through
 * InsuranceBusiness.getInsuranceRebateTypeInfo and hands the returned Bundle to an
 * onFinishListener. Both ids are captured in the constructor and sent together in doInBackground,
 * and onPostExecute does the callback.
 */
package com.gartetro.yxzj.business.asyntask.insurance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;

/**
 * 获取保险公司的返点类型信息
 */
public class GetRebateTypeListTask extends BaseCustomDialogTask {

	/**
	 * Both id fields are Strings in the same constructor call, so swapping them at the call site
	 * compiles but sends the wrong values.
	 */
	private String account_id;
	private String company_id;

	public GetRebateTypeListTask(Context cxt, String message,
			String account_id, String company_id, onFinishListener listener) {
		super(cxt, message, false);
		this.cxt = cxt;
		this.listener = listener;
		this.account_id = account_id;
		this.company_id = company_id;
	}

	private Context cxt;
	Bundle result = new Bundle();
	private onFinishListener listener;

	public interface onFinishListener {
		public void onFinished(Bundle b);
	}

	@Override
	protected Bundle doInBackground(Integer... params) {

		// The argument order is account id first, then company id, matching the constructor; the
		// params argument is unused.
		result = InsuranceBusiness.getInstance().getInsuranceRebateTypeInfo(
				account_id, company_id);

		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);

	}

	@Override
	protected void onPostExecute(CustomProgressDialog progressDialog,
			Bundle bundle) {
		// Without a listener the type information is fetched and then dropped.
		if (listener != null) {
			listener.onFinished(bundle);
		}
	}

}
