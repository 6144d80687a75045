/*
 * Fetches a page of records for an account off the UI thread and passes the Bundle to an
 * onGetRecordFinishedListener. The account id and page, stored as strings by the constructor, go
 * to GoodsBusiness.getRecordList, and onPostExecute forwards the Bundle it receives.
 */
package com.gartetro.yxzj.business.asyntask.ygw;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.GoodsBusiness;

public class GetRecordTask extends BaseCustomDialogTask {
	public interface onGetRecordFinishedListener {
		public void onGetRecordFinished(Bundle result);
	}

	private Context cxt;
	private onGetRecordFinishedListener listener;
	Bundle result = new Bundle();
	private String account_id;
	/**
	 * Kept as a String, unlike the Integer page numbers in the other list tasks, and passed to
	 * getRecordList unconverted.
	 */
	private String page;

	public GetRecordTask(Context cxt, String loadingText, String account_id,
			String page, onGetRecordFinishedListener listener) {
		super(cxt, loadingText, true);
		this.cxt = cxt;
		this.account_id = account_id;
		this.page = page;
		this.listener = listener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// Reads its inputs from fields, not from params, and does not catch exceptions from the
		// call.
		result = GoodsBusiness.getInstance().getRecordList(account_id, page);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog progressDialog,
			Bundle result) {
		// When no listener is given, the Bundle is discarded.
		if (listener != null) {
			listener.onGetRecordFinished(result);
		}
	}

}
