/*
 * Calls InsuranceBusiness.getRebateWinning with no arguments and passes the returned Bundle to an
 * onFinishListener. The constructor stores only the context and listener, so every instance makes
 * the same request.
 */
package com.gartetro.yxzj.business.asyntask.insurance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;

/**
 * 获取会员的可转入，转出，锁定，累计减免，累计收益
 */
public class GetRebateWinningTask extends BaseCustomDialogTask {

	public GetRebateWinningTask(Context cxt, String message,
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

		// The returned bundle replaces the empty one created with the field; the params argument
		// plays no part.
		result = InsuranceBusiness.getInstance().getRebateWinning();

		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);

	}

	@Override
	protected void onPostExecute(CustomProgressDialog progressDialog,
			Bundle bundle) {
		// The null check makes the listener optional, at the cost of losing the result when it is
		// missing.
		if (listener != null) {
			listener.onFinished(bundle);
		}
	}

}
