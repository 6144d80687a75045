/*
 * Loads one page of an account's rebate earnings through
 * AccountBusiness.getAccountRebateRollInList, unlike the other tasks in this package, which go
 * through InsuranceBusiness, and hands the returned Bundle to an onFinishListener. The account id
 * and page number are both fixed in the constructor and used together in doInBackground.
 */
package com.gartetro.yxzj.business.asyntask.insurance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.AccountBusiness;

/**
 * 返点收益明细
 */
public class GetRebateProfitListTask extends BaseCustomDialogTask {

	/**
	 * Sent first in the request, ahead of the page number.
	 */
	private String account_id;
	/**
	 * Forwarded unchanged; this task does not check it against any range.
	 */
	private int page_number;

	public GetRebateProfitListTask(Context cxt, String message,
			String account_id, int page_number, onFinishListener listener) {
		super(cxt, message, false);
		this.cxt = cxt;
		this.listener = listener;
		this.account_id = account_id;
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

		// The params argument is not used, so a different page needs a new task built with a
		// different page number.
		result = AccountBusiness.getInstance().getAccountRebateRollInList(
				account_id, page_number);

		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);

	}

	@Override
	protected void onPostExecute(CustomProgressDialog progressDialog,
			Bundle bundle) {
		// No listener means the page is loaded but not delivered.
		if (listener != null) {
			listener.onFinished(bundle);
		}
	}

}
