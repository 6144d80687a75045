/*
 * Sends a participation request for one invitation id through InvitationBusiness and passes the
 * returned Bundle to a listener. The invitation id is the only input and is taken in the
 * constructor. doInBackground ignores the params it is called with.
 */
package com.gartetro.yxzj.business.asyntask.invitation;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InvitationBusiness;

public class ParticipateTask extends BaseCustomDialogTask {

	public interface ParticipateFinishedListener {
		public abstract void onParticipateFinishedListener(
				Bundle paramBundle);
	}

	Bundle result = new Bundle();
	private Context cxt;
	private String invitation_id;

	private ParticipateFinishedListener getcategoodFinishedListener;

	public ParticipateTask(Context cxt, String message,
						   String invitation_id,
						   ParticipateFinishedListener getcategoodFinishedListener) {
		// The third base-class argument is fixed to true; GetLifeShopCartTask passes a showDialog
		// value chosen by its caller in that position.
		super(cxt, message, true);
		this.cxt = cxt;
		this.invitation_id = invitation_id;
		this.getcategoodFinishedListener = getcategoodFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		result = InvitationBusiness.getInstance().participate(invitation_id);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog _dialog) {
		super.onPreExecute(_dialog);

	}

	@Override
	protected void onPostExecute(CustomProgressDialog dialog, Bundle result) {
		// The listener gets the Bundle exactly as participate returned it, without any inspection.
		if (this.getcategoodFinishedListener != null) {
			getcategoodFinishedListener.onParticipateFinishedListener(result);
		}
	}

}
