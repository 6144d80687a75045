/*
 * Loads the details of one invitation for a given page through InvitationBusiness and passes the
 * resulting Bundle to an optional listener. The constructor captures both the invitation id and
 * the page number. doInBackground ignores its params and uses those fields.
 */
package com.gartetro.yxzj.business.asyntask.invitation;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InvitationBusiness;

/**
 * 获取邀请详情
 */
public class Get_Invitation_Detail_Task extends BaseCustomDialogTask {

	public interface onGetFinishedListener {
		public abstract void onGetFinishedListener(
				Bundle paramBundle);
	}

	/**
	 * doInBackground replaces this with the Bundle from getInvitationDetails before returning, so
	 * the empty initial Bundle is never returned.
	 */
	Bundle result = new Bundle();
	private Context cxt;
	private String invitation_id;
	private Integer page_number;

	private onGetFinishedListener listener;

	public Get_Invitation_Detail_Task(Context cxt, String message,
									  String invitation_id, Integer page_number,
									  onGetFinishedListener listener) {
		super(cxt, message, true);
		this.cxt = cxt;
		this.invitation_id = invitation_id;
		this.page_number = page_number;
		this.listener = listener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		result = InvitationBusiness.getInstance().getInvitationDetails(invitation_id, page_number);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog _dialog) {
		super.onPreExecute(_dialog);

	}

	@Override
	protected void onPostExecute(CustomProgressDialog dialog, Bundle result) {
		// A null listener is allowed; the Bundle is then simply not delivered.
		if (listener != null) {
			listener.onGetFinishedListener(result);
		}
	}

}
