/*
 * Hands a group to a new owner by sending account_id, group_id and owner_account_id to
 * GroupBusiness.setGroupSaveNewOwner. onPostExecute passes the returned Bundle to the
 * SetGroupSaveNewOwnerFinishedListener when one was given.
 */
package com.gartetro.yxzj.business.asyntask.group;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.GroupBusiness;

public class SetGroupSaveNewOwnerTask extends BaseCustomDialogTask {

	Bundle result = new Bundle();

	private Context cxt;
	private String account_id;
	private String group_id;
	/**
	 * Passed through as given; this task does not compare it with account_id or check it for null.
	 */
	private String owner_account_id;

	private SetGroupSaveNewOwnerFinishedListener listener;

	public SetGroupSaveNewOwnerTask(Context context, String message, String account_id, String group_id, String owner_account_id,
			SetGroupSaveNewOwnerFinishedListener listener) {
		super(context, message, true);
		this.cxt = context;
		this.account_id = account_id;
		this.group_id = group_id;
		this.owner_account_id = owner_account_id;
				this.listener = listener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// The Bundle from setGroupSaveNewOwner replaces the initial empty field and is the only
		// result.
		result = GroupBusiness.getInstance().setGroupSaveNewOwner(account_id, group_id,owner_account_id);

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
			listener.setGroupSaveNewOwnerFinished(result);
		}
	}

	public interface SetGroupSaveNewOwnerFinishedListener {
		public void setGroupSaveNewOwnerFinished(Bundle result);
	}
}
