/*
 * Asks the club business layer to stop following the circles named by a single circle_ids string,
 * then hands the returned Bundle to an optional listener. The constructor stores the id string,
 * doInBackground performs one cancelFollowCircle call, and onPostExecute relays its Bundle
 * argument.
 */
package com.gartetro.yxzj.business.asyntask.club;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.ClubBusiness;

public class CancelFollowCircleTask extends BaseCustomDialogTask {
	 Bundle result = new Bundle();
	private Context cxt;
	private String circle_ids;
	private CancelFollowCircleFinishedListener listener;

	public CancelFollowCircleTask(Context context, String progressMsg,
                                  String circle_ids,
                                  CancelFollowCircleFinishedListener addOrderInfoFinishedListener) {
		// A fixed true goes into the base class's third argument, rather than a value chosen by
		// the caller.
		super(context, progressMsg, true);
		this.cxt = context;
		this.circle_ids = circle_ids;
		this.listener = addOrderInfoFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// circle_ids goes through exactly as given, and the execute params are ignored.
		result = ClubBusiness.getInstance().cancelFollowCircle(circle_ids);
		return result;
	}


	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);
	};

	@Override
	protected void onPostExecute(CustomProgressDialog progressDialog,
			Bundle resultBun) {
		// A null listener means the outcome of the unfollow request is discarded.
		if (listener != null) {
			listener.onCancelFollowCircleFinishedListener(resultBun);
		}
	}
	
	//取消关注车友圈完成后执行的回调接口
	public interface CancelFollowCircleFinishedListener {
		void onCancelFollowCircleFinishedListener(Bundle result);
	}
		
	
}
