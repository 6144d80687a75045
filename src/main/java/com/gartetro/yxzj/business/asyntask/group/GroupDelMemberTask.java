/*
 * Removes members from a group. doInBackground drops entries of member_list whose is_empty() is
 * true and sends the rest, with account_id and group_id, to GroupBusiness.saveGroupDeleteMember.
 * onPostExecute passes the returned Bundle to the CreateFinishedListener, if one is set.
 */
package com.gartetro.yxzj.business.asyntask.group;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.GroupBusiness;
import com.gartetro.yxzj.rongyunchat.GroupMemberInfo;

import java.util.ArrayList;
import java.util.List;

public class GroupDelMemberTask extends BaseCustomDialogTask {

	Bundle result = new Bundle();

	Context cxt;
	private String account_id;
	private String group_id;
	private List<GroupMemberInfo> member_list;

	/**
	 * This nested CreateFinishedListener is a separate type from the same-named interfaces in the
	 * other tasks, so callers must implement GroupDelMemberTask.CreateFinishedListener.
	 */
	private CreateFinishedListener createFinishedListener;

	public GroupDelMemberTask(Context context, String message, String account_id, String group_id,
			List<GroupMemberInfo> member_list,
			CreateFinishedListener createFinishedListener) {
		super(context, message, true);
		this.cxt = context;
		this.account_id = account_id;
		this.group_id = group_id;
		this.member_list = member_list;
		this.createFinishedListener = createFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		List<GroupMemberInfo> members = new ArrayList<GroupMemberInfo>();
		// member_list must not be null. An all-empty list sends an empty list, because no member
		// is added by this task itself.
		for (GroupMemberInfo g : member_list) {
			if (!g.is_empty()) {
				members.add(g);
			}
		}

		// The Bundle from saveGroupDeleteMember replaces the initial empty field and becomes the
		// task result.
		result = GroupBusiness.getInstance().saveGroupDeleteMember(account_id, group_id,
				members);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progress) {
		super.onPreExecute(progress);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog progress, Bundle result) {
		// Without a listener the result is not delivered anywhere.
		if (createFinishedListener != null) {
			createFinishedListener.onCreateFinishedListener(result);
		}
	}

	public interface CreateFinishedListener {
		public void onCreateFinishedListener(Bundle result);
	}
}
