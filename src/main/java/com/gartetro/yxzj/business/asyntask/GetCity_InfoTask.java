/*
 * Loads the city list through AccountBusiness.getCity_InfoList on a background thread with
 * isShowDialog true, and passes the Bundle to a GetCityFinishedListener.
 */
package com.gartetro.yxzj.business.asyntask;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.httpbusiness.AccountBusiness;

public class GetCity_InfoTask extends BaseCustomDialogTask {

	Bundle result = new Bundle();
	private Context cxt;
	/**
	 * Its callback, onGetAddressFinishedListener, is the one method of GetCityFinishedListener and
	 * receives the city list Bundle.
	 */
	private GetCityFinishedListener getAddressFinishedListener;

	public GetCity_InfoTask(Context cxt, String title,
			GetCityFinishedListener getAddressFinishedListener) {
		super(cxt, title, true);
		this.cxt = cxt;
		this.getAddressFinishedListener = getAddressFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		result = AccountBusiness.getInstance().getCity_InfoList();
		return result;

	}

	@Override
	protected void onPreExecute(CustomProgressDialog customProgressDialog) {
		super.onPreExecute(customProgressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog customProgressDialog,
			Bundle result) {

		// With a null listener the task still runs, but its result is dropped.
		if (getAddressFinishedListener != null) {
			getAddressFinishedListener.onGetAddressFinishedListener(result);
		}

	}

	public interface GetCityFinishedListener {
		public void onGetAddressFinishedListener(Bundle result);
	}
}
