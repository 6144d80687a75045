/*
 * Sends a dismiss request for account_id and group_id through GroupBusiness.groupDismiss.
 * onPostExecute hands the returned Bundle to the GroupDismissFinishedListener when one was given.
 */
package com.gartetro.yxzj.business.asyntask.group;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.GroupBusiness;

public class GroupDismissTask extends BaseCustomDialogTask {

	Bundle result = new Bundle();

	private Context cxt;
	private String account_id;
	private String group_id;

	private GroupDismissFinishedListener listener;

	public GroupDismissTask(Context context, String message, String account_id, String group_id,GroupDismissFinishedListener listener) {
		super(context, message, true);
		this.cxt = context;
		this.account_id = account_id;
		this.group_id = group_id;
				this.listener = listener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// No check runs before the request, so the result is whatever Bundle groupDismiss returns.
		result = GroupBusiness.getInstance().groupDismiss(account_id, group_id);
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
		if (listener != null) {
			listener.onGroupDismissFinished(result);
		}
	}

	public interface GroupDismissFinishedListener {
		public void onGroupDismissFinished(Bundle result);
	}
}
