/*
 * Asks InsuranceBusiness.getRebateIsBuyInsurance for its result Bundle and hands that bundle to an
 * onFinishListener. The call takes no arguments from this task, and the listener is the only way
 * the result leaves it.
 */
package com.gartetro.yxzj.business.asyntask.insurance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;

/**
 * 判断会员的车辆是否购买了返点计划
 */
public class GetRebateIsBuyInsuranceTask extends BaseCustomDialogTask {

	public GetRebateIsBuyInsuranceTask(Context cxt, String message,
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

		// The params argument is ignored, and the returned bundle replaces the empty one the field
		// was created with.
		result = InsuranceBusiness.getInstance().getRebateIsBuyInsurance();

		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);

	}

	@Override
	protected void onPostExecute(CustomProgressDialog progressDialog,
			Bundle bundle) {
		// When no listener was supplied, the answer is fetched but nobody receives it.
		if (listener != null) {
			listener.onFinished(bundle);
		}
	}

}
