/*
 * Sends a group delete request for account_id and group_id through GroupBusiness.groupDelete.
 * onPostExecute passes the returned Bundle to the GroupDeleteFinishedListener, if any.
 */
package com.gartetro.yxzj.business.asyntask.group;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.GroupBusiness;

public class GroupDeleteTask extends BaseCustomDialogTask {

	Bundle result = new Bundle();

	Context cxt;
	private String account_id;
	private String group_id;

	/**
	 * Holds the GroupDeleteFinishedListener that onPostExecute calls. A null value is allowed.
	 */
	private GroupDeleteFinishedListener createFinishedListener;

	public GroupDeleteTask(Context context, String message, String account_id, String group_id,
			GroupDeleteFinishedListener createFinishedListener) {
		super(context, message, true);
		this.cxt = context;
		this.account_id = account_id;
		this.group_id = group_id;
		this.createFinishedListener = createFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// No local check runs before the request, so the result is whatever Bundle groupDelete
		// returns.
		result = GroupBusiness.getInstance().groupDelete(account_id, group_id);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progress) {
		// Adds nothing beyond the base class behaviour.
		super.onPreExecute(progress);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog progress, Bundle result) {
		// With a null listener the Bundle is dropped.
		if (createFinishedListener != null) {
			createFinishedListener.groupDeleteFinishedListener(result);
		}
	}

	public interface GroupDeleteFinishedListener {
		public void groupDeleteFinishedListener(Bundle result);
	}
}
