/*
 * Renames a group by sending account_id, group_id and group_name to GroupBusiness.saveGroupName.
 * onPostExecute passes the returned Bundle to the SaveGroupNameFinishedListener when one was
 * given.
 */
package com.gartetro.yxzj.business.asyntask.group;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.GroupBusiness;

public class GroupSaveNameTask extends BaseCustomDialogTask {

	Bundle result = new Bundle();

	private Context cxt;
	private String account_id;
	private String group_id;
	/**
	 * Sent as given, because this task does no trimming, length check or null check.
	 */
	private String group_name;

	private SaveGroupNameFinishedListener listener;

	public GroupSaveNameTask(Context context, String message, String account_id, String group_id, String group_name,
			SaveGroupNameFinishedListener listener) {
		super(context, message, true);
		this.cxt = context;
		this.account_id = account_id;
		this.group_id = group_id;
		this.group_name = group_name;
						this.listener = listener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// The Bundle from saveGroupName replaces the initial empty field and is the only result.
		result = GroupBusiness.getInstance().saveGroupName(account_id, group_id,
				group_name);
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
			listener.onSaveGroupNameFinished(result);
		}
	}

	public interface SaveGroupNameFinishedListener {
		public void onSaveGroupNameFinished(Bundle result);
	}
}
