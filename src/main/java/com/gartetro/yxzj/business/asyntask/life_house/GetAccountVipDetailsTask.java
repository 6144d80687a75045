/*
 * Requests the VIP details of one account via Life_House_Business.getVipDetails and passes the
 * returned Bundle to a listener. The account id is set in the constructor, and doInBackground does
 * not use its params.
 */
package com.gartetro.yxzj.business.asyntask.life_house;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.Life_House_Business;

public class GetAccountVipDetailsTask extends BaseCustomDialogTask {

	public interface GetAccountVipDetailsFinishedListener {
		public abstract void onGetAccountVipDetailsFinishedListener(
				Bundle paramBundle);
	}

	Bundle result = new Bundle();
	private Context cxt;
	private String account_id;

	/**
	 * Holds the GetAccountVipDetailsFinishedListener. It may be null, in which case onPostExecute
	 * makes no call.
	 */
	private GetAccountVipDetailsFinishedListener getGoods_DetailFinishedListener;

	public GetAccountVipDetailsTask(Context cxt, String message,
									String account_id,
									GetAccountVipDetailsFinishedListener getGoods_DetailFinishedListener) {
		super(cxt, message, true);
		this.cxt = cxt;
		this.account_id = account_id;

		this.getGoods_DetailFinishedListener = getGoods_DetailFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// This call is not wrapped in try/catch, so an exception from getVipDetails propagates out
		// of doInBackground instead of returning a Bundle.
		result = Life_House_Business.getInstance().getVipDetails(account_id);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog _dialog) {
		super.onPreExecute(_dialog);

	}

	@Override
	protected void onPostExecute(CustomProgressDialog dialog, Bundle result) {
		if (this.getGoods_DetailFinishedListener != null) {
			getGoods_DetailFinishedListener.onGetAccountVipDetailsFinishedListener(result);
		}
	}

}
