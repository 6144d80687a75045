/*
 * Fetches one page of the invitation list through InvitationBusiness and passes the resulting
 * Bundle to a listener supplied by the caller. The page number is fixed in the constructor, so
 * doInBackground never reads the Integer params it is called with. onPostExecute forwards its
 * Bundle only when a listener was given.
 */
package com.gartetro.yxzj.business.asyntask.invitation;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InvitationBusiness;

/**
 * 获取邀请有礼
 */
public class GetInvitationListTask extends BaseCustomDialogTask {

	public interface GetInvitationListFinishedListener {
		public abstract void onGetInvitationListFinishedListener(
				Bundle paramBundle);
	}

	/**
	 * Holds an empty Bundle until doInBackground overwrites it with the Bundle from
	 * getInvitationList.
	 */
	Bundle result = new Bundle();
	private Context cxt;
	private Integer page_number;

	private GetInvitationListFinishedListener getcategoodFinishedListener;

	public GetInvitationListTask(Context cxt, String message,
			Integer page_number,
			GetInvitationListFinishedListener getcategoodFinishedListener) {
		// True is the base-class flag that GetLifeShopCartTask instead lets its callers set as
		// showDialog.
		super(cxt, message, true);
		this.cxt = cxt;
		this.page_number = page_number;
		this.getcategoodFinishedListener = getcategoodFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		result = InvitationBusiness.getInstance().getInvitationList(page_number);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog _dialog) {
		super.onPreExecute(_dialog);

	}

	@Override
	protected void onPostExecute(CustomProgressDialog dialog, Bundle result) {
		// With a null listener the result is dropped and nothing else happens.
		if (this.getcategoodFinishedListener != null) {
			getcategoodFinishedListener.onGetInvitationListFinishedListener(result);
		}
	}

}
