/*
 * Sends my_mini_name for account_id in group_id through GroupBusiness.saveMyGroupMiniName.
 * onPostExecute passes the returned Bundle to the SaveMyGroupMiniNameFinishedListener when one was
 * given.
 */
package com.gartetro.yxzj.business.asyntask.group;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.GroupBusiness;

public class GroupSaveMyMiniNameTask extends BaseCustomDialogTask {

	Bundle result = new Bundle();

	private Context cxt;
	private String account_id;
	private String group_id;
	/**
	 * Sent as given, because this task does no trimming, length check or null check.
	 */
	private String my_mini_name;

	private SaveMyGroupMiniNameFinishedListener listener;

	public GroupSaveMyMiniNameTask(Context context, String message, String account_id, String group_id, String my_mini_name,
			SaveMyGroupMiniNameFinishedListener listener) {
		super(context, message, true);
		this.cxt = context;
		this.account_id = account_id;
		this.group_id = group_id;
		this.my_mini_name = my_mini_name;
						this.listener = listener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {

		// The Bundle from saveMyGroupMiniName replaces the initial empty field and is the only
		// result.
		result = GroupBusiness.getInstance().saveMyGroupMiniName(account_id, group_id, my_mini_name);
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
			listener.onsaveMyGroupMiniNameFinished(result);
		}
	}

	public interface SaveMyGroupMiniNameFinishedListener {
		public void onsaveMyGroupMiniNameFinished(Bundle result);
	}
}
