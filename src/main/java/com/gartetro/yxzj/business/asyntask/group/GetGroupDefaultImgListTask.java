/*
 * Fetches the default group images for account_id through ChatBusiness.getGroupDefaultImg and
 * hands the returned Bundle to the optional GetFinishedListener. It passes false, not true, as the
 * third argument of the base constructor.
 */
package com.gartetro.yxzj.business.asyntask.group;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.ChatBusiness;

public class GetGroupDefaultImgListTask extends
		BaseCustomDialogTask {

	Bundle result = new Bundle();

	Context cxt;
	private String account_id;

	private GetFinishedListener getFinishedListener;

	public GetGroupDefaultImgListTask(Context context, String message,
			String account_id, GetFinishedListener getFinishedListener) {
		super(context, message, false);
		this.cxt = context;
		this.account_id = account_id;
		this.getFinishedListener = getFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		GartetroLogger.d("YouXinZhiJian_Log", "查询头像....");
		// The Bundle from getGroupDefaultImg replaces the empty field value and becomes the result
		// that onPostExecute delivers.
		result = ChatBusiness.getInstance().getGroupDefaultImg(account_id);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progress) {
		super.onPreExecute(progress);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog progress, Bundle result) {
		// With no listener set, the fetched Bundle is discarded.
		if (getFinishedListener != null) {
			getFinishedListener.onFinishedListener(result);
		}
	}

	public interface GetFinishedListener {
		public void onFinishedListener(Bundle result);
	}
}
