/*
 * Fetches the detail of one message, chosen by account_id and message_id, through
 * AccountBusiness.getMyMessageDetail with isShowDialog true, and hands the Bundle to a
 * GetMessageFinishedListener.
 */
package com.gartetro.yxzj.business.asyntask;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.httpbusiness.AccountBusiness;

public class GetMessageDetailTask extends BaseCustomDialogTask {

	Bundle result = new Bundle();
	Context cxt;
	GetMessageFinishedListener getMessageFinishedListener;
	String account_id;
	String message_id;

	public GetMessageDetailTask(Context cxt, String title, String account_id,
			String message_id,
			GetMessageFinishedListener getMessageFinishedListener) {
		super(cxt, title, true);
		this.cxt = cxt;
		this.account_id = account_id;
		this.message_id = message_id;
		this.getMessageFinishedListener = getMessageFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// Both ids come from the constructor; the execute params are unused.
		result = AccountBusiness.getInstance().getMyMessageDetail(account_id,
				message_id);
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
	 * Nested in this task, so it is a separate type from the listeners of the same name in
	 * GetMessageTask and GetMyAllMessageTask; a caller must implement this one.
	 */
	public interface GetMessageFinishedListener {
		public void onGetMessageFinishedListener(Bundle result);
	}
}
