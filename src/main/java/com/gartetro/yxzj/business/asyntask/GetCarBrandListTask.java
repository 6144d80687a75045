/*
 * Fetches the car brand list through BrandBusiness on a background thread with isShowDialog true,
 * then gives the Bundle to a GetCarBrandFinishedListener. The request takes no parameters, so the
 * task needs only a context, a dialog title and the listener.
 */
package com.gartetro.yxzj.business.asyntask;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.httpbusiness.BrandBusiness;

public class GetCarBrandListTask extends BaseCustomDialogTask {

	Bundle result = new Bundle();
	Context cxt;
	GetCarBrandFinishedListener getCarBrandFinishedListener;

	public GetCarBrandListTask(Context cxt, String title,
			GetCarBrandFinishedListener getCarBrandFinishedListener) {
		super(cxt, title, true);
		this.cxt = cxt;
		this.getCarBrandFinishedListener = getCarBrandFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		result = BrandBusiness.getInstance().getCarBrandlList();
		return result;

	}

	@Override
	protected void onPreExecute(CustomProgressDialog customProgressDialog) {
		super.onPreExecute(customProgressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog customProgressDialog,
			Bundle result) {

		// Without a listener the fetched Bundle is discarded.
		if (getCarBrandFinishedListener != null) {
			getCarBrandFinishedListener.onGetCarBrandFinishedListener(result);
		}

	}

	public interface GetCarBrandFinishedListener {
		public void onGetCarBrandFinishedListener(Bundle result);
	}
}
