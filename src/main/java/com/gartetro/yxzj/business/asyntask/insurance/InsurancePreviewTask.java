/*
 * Requests the vehicle insurance preview through InsuranceBusiness.getInsurancePreviewInfo with no
 * arguments and passes the returned Bundle to an onFinishListener. Only the context and listener
 * are stored, so every instance makes the same call.
 */
package com.gartetro.yxzj.business.asyntask.insurance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;

/**
 * 获取车辆保险预览
 */
public class InsurancePreviewTask extends BaseCustomDialogTask {

	public InsurancePreviewTask(Context cxt, String message,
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

		// Nothing from this task is sent with the request; the params argument is ignored as well.
		result = InsuranceBusiness.getInstance().getInsurancePreviewInfo();

		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);

	}

	@Override
	protected void onPostExecute(CustomProgressDialog progressDialog,
			Bundle bundle) {
		// The callback is skipped when no listener was given, so the preview is then discarded.
		if (listener != null) {
			listener.onFinished(bundle);
		}
	}

}
