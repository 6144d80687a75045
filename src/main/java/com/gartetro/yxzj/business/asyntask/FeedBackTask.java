/*
 * Sends one feedback entry through AccountBusiness.Feedback on a background thread with
 * isShowDialog true, and passes the returned Bundle to a FeedbackFinishedListener. The account id,
 * content, contact name and phone are set once in the constructor and sent in that order.
 */
package com.gartetro.yxzj.business.asyntask;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.httpbusiness.AccountBusiness;

public class FeedBackTask extends BaseCustomDialogTask {

	Bundle result = new Bundle();
	private Context cxt;
	private String account_id;
	private String feedback_content;
	private String contact_name;
	private String contact_phone;
	/**
	 * The field shares its name with its interface type; where an expression is expected, Java
	 * picks the field, so the calls below go through this instance.
	 */
	private FeedbackFinishedListener FeedbackFinishedListener;

	public FeedBackTask(Context cxt, String title, String account_id,
			String feedback_content, String contact_name, String contact_phone,
			FeedbackFinishedListener FeedbackFinishedListener) {
		super(cxt, title, true);
		this.cxt = cxt;
		this.account_id = account_id;
		this.feedback_content = feedback_content;
		this.contact_name = contact_name;
		this.contact_phone = contact_phone;
		this.FeedbackFinishedListener = FeedbackFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		result = AccountBusiness.getInstance().Feedback(account_id,
				feedback_content, contact_name, contact_phone);
		return result;

	}

	@Override
	protected void onPreExecute(CustomProgressDialog customProgressDialog) {
		super.onPreExecute(customProgressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog customProgressDialog,
			Bundle result) {

		// Skipped when the listener is null, and the Bundle is then discarded.
		if (FeedbackFinishedListener != null) {
			FeedbackFinishedListener.onFeedbackFinishedListener(result);
		}

	}

	public interface FeedbackFinishedListener {
		public void onFeedbackFinishedListener(Bundle result);
	}
}
