/*
 * Loads a group list by passing account_id and search_key to ChatBusiness.getGroupList.
 * onPostExecute forwards the returned Bundle to the GetGroupFinishedListener when one was
 * supplied.
 */
package com.gartetro.yxzj.business.asyntask.group;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.ChatBusiness;

public class GetGroupListTask extends
		BaseCustomDialogTask {

	Bundle result = new Bundle();

	Context cxt;
	private String account_id;
	/**
	 * Passed through unchanged, because this task does no null or empty check of its own.
	 */
	private String search_key;

	private GetGroupFinishedListener getFinishedListener;

	public GetGroupListTask(Context context, String message, String account_id,
			String search_key, GetGroupFinishedListener getFinishedListener) {
		super(context, message, true);
		this.cxt = context;
		this.account_id = account_id;
		this.search_key = search_key;
		this.getFinishedListener = getFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {

		// The returned Bundle overwrites the initial empty one and is what onPostExecute delivers.
		result = ChatBusiness.getInstance()
				.getGroupList(account_id, search_key);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progress) {
		super.onPreExecute(progress);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog progress, Bundle result) {
		// Skipped when no listener was given, in which case the result is dropped.
		if (getFinishedListener != null) {
			getFinishedListener.onFinishedListener(result);
		}
	}

	public interface GetGroupFinishedListener {
		public void onFinishedListener(Bundle result);
	}
}
