/*
 * Asks InsuranceBusiness.getRebateRollInMaxEarning for its result Bundle and passes that bundle to
 * an onFinishListener. The call takes no arguments, so the task needs only a context, a message
 * and the listener.
 */
package com.gartetro.yxzj.business.asyntask.insurance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;

/**
 * 获取会员可以转入的最大金额
 */
public class GetRebateRollInMaxEarningTask extends BaseCustomDialogTask {

	public GetRebateRollInMaxEarningTask(Context cxt, String message,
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

		// No account or other id is passed from here; the request is made with no arguments.
		result = InsuranceBusiness.getInstance().getRebateRollInMaxEarning();

		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);

	}

	@Override
	protected void onPostExecute(CustomProgressDialog progressDialog,
			Bundle bundle) {
		// Skipped when the listener is null, in which case the fetched bundle goes unused.
		if (listener != null) {
			listener.onFinished(bundle);
		}
	}

}
