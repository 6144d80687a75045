/*
 * Loads one page of an account's message list through AccountBusiness.getMyMessageList with
 * isShowDialog false, and passes the Bundle to a GetMessageFinishedListener.
 */
package com.gartetro.yxzj.business.asyntask;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.httpbusiness.AccountBusiness;

public class GetMessageTask extends BaseCustomDialogTask {

	Bundle result = new Bundle();
	Context cxt;
	GetMessageFinishedListener getMessageFinishedListener;
	String account_id;
	Integer page_number;

	public GetMessageTask(Context cxt, String title, String account_id,
			Integer page_number,
			GetMessageFinishedListener getMessageFinishedListener) {
		super(cxt, title, false);
		this.cxt = cxt;
		this.account_id = account_id;
		this.page_number = page_number;
		this.getMessageFinishedListener = getMessageFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// GetMyAllMessageTask makes the same list call with page 1 for its summary entry; here the
		// page comes from page_number.
		result = AccountBusiness.getInstance().getMyMessageList(account_id,
				page_number);
		return result;

	}

	@Override
	protected void onPreExecute(CustomProgressDialog customProgressDialog) {
		super.onPreExecute(customProgressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog customProgressDialog,
			Bundle result) {

		if (getMessageFinishedListener != null) {
			getMessageFinishedListener.onGetMessageFinishedListener(result);
		}

	}

	/**
	 * Separate from GetMessageDetailTask.GetMessageFinishedListener despite the shared name, so
	 * each task needs an implementation of its own nested type.
	 */
	public interface GetMessageFinishedListener {
		public void onGetMessageFinishedListener(Bundle result);
	}
}
