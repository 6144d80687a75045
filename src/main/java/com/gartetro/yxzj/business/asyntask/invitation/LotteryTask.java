/*
 * Submits a lottery request for one invitation id through InvitationBusiness and reports the
 * returned Bundle to a listener. The id is fixed when the task is built, and doInBackground does
 * not read its Integer params.
 */
package com.gartetro.yxzj.business.asyntask.invitation;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InvitationBusiness;

public class LotteryTask extends BaseCustomDialogTask {

	public interface LotteryFinishedListener {
		public abstract void onLotteryFinishedListener(
				Bundle paramBundle);
	}

	Bundle result = new Bundle();
	private Context cxt;
	private String invitation_id;

	/**
	 * This listener is optional; when it is null, onPostExecute skips the callback.
	 */
	private LotteryFinishedListener getcategoodFinishedListener;

	public LotteryTask(Context cxt, String message,
					   String invitation_id,
					   LotteryFinishedListener getcategoodFinishedListener) {
		super(cxt, message, true);
		this.cxt = cxt;
		this.invitation_id = invitation_id;
		this.getcategoodFinishedListener = getcategoodFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// There is no try/catch here, unlike in GetLifeProviderTask and GetLifeShopCartTask, so
		// anything lottery throws propagates out of doInBackground.
		result = InvitationBusiness.getInstance().lottery(invitation_id);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog _dialog) {
		super.onPreExecute(_dialog);

	}

	@Override
	protected void onPostExecute(CustomProgressDialog dialog, Bundle result) {
		if (this.getcategoodFinishedListener != null) {
			getcategoodFinishedListener.onLotteryFinishedListener(result);
		}
	}

}
