/*
 * Fetches the car types under one model, chosen by model_id, through BrandBusiness.getCarTypeList
 * on a background thread, and passes the resulting Bundle to a GetCarTypeFinishedListener.
 */
package com.gartetro.yxzj.business.asyntask;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.httpbusiness.BrandBusiness;

public class GetCarTypelListTask extends BaseCustomDialogTask {

	Bundle result = new Bundle();
	String model_id;
	Context cxt;
	GetCarTypeFinishedListener getCarTypeFinishedListener;

	public GetCarTypelListTask(Context cxt, String title,String model_id,
			GetCarTypeFinishedListener getCarTypeFinishedListener) {
		// Passes false for isShowDialog, the same as the model list task.
		super(cxt, title, false);
		this.cxt = cxt;
		this.model_id=model_id;
		this.getCarTypeFinishedListener = getCarTypeFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// The execute params are not read; model_id from the constructor is the only input.
		result = BrandBusiness.getInstance().getCarTypeList(model_id);
		return result;

	}

	@Override
	protected void onPreExecute(CustomProgressDialog customProgressDialog) {
		super.onPreExecute(customProgressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog customProgressDialog,
			Bundle result) {

		if (getCarTypeFinishedListener != null) {
			getCarTypeFinishedListener.onGetCarTypeFinishedListener(result);
		}

	}

	public interface GetCarTypeFinishedListener {
		public void onGetCarTypeFinishedListener(Bundle result);
	}
}
