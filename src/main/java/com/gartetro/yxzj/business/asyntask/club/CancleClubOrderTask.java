/*
 * Cancels one club order through the club business layer and reports the returned Bundle to an
 * optional listener. The constructor records the order id, doInBackground issues a single
 * cancleClubOrder call with it, and onPostExecute passes its Bundle argument on.
 */
package com.gartetro.yxzj.business.asyntask.club;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.ClubBusiness;

public class CancleClubOrderTask extends BaseCustomDialogTask{

	Bundle result = new Bundle();
	private Context cxt;

	private String order_id;

	private CancleOrderFinishedListener cancleOrderFinishedListener;
	public CancleClubOrderTask(Context context, String progressMsg,
                               String order_id,
                               CancleOrderFinishedListener cancleOrderFinishedListener) {
		// The base class's third argument is always true for this task.
		super(context, progressMsg, true);
		this.cxt = context;
		this.order_id = order_id;
		this.cancleOrderFinishedListener = cancleOrderFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// Only order_id is sent, and any Integer params passed at execution are not read.
		result = ClubBusiness.getInstance().cancleClubOrder(order_id);
		return result;
	}


	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);
	};

	@Override
	protected void onPostExecute(CustomProgressDialog progressDialog,
			Bundle resultBun) {
		// With no listener set, the cancellation result reaches nobody.
		if (cancleOrderFinishedListener != null) {
			cancleOrderFinishedListener.onCancleOrderFinishedListener(resultBun);
		}
	}
	
	//取消订单完成后执行的回调接口
	public interface CancleOrderFinishedListener {
		void onCancleOrderFinishedListener(Bundle result);
	}

}
