/*
 * Fetches the car models of one brand, chosen by the brand_id given at construction, through
 * BrandBusiness.getCarModelList, and passes the Bundle to a GetCarBrandModeFinishedListener.
 */
package com.gartetro.yxzj.business.asyntask;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.httpbusiness.BrandBusiness;

public class GetCarBrandModelListTask extends BaseCustomDialogTask {

	Bundle result = new Bundle();
	String brand_id;
	Context cxt;
	GetCarBrandModeFinishedListener getCarBrandModeFinishedListener;

	public GetCarBrandModelListTask(Context cxt, String title,
			String brand_id, GetCarBrandModeFinishedListener getCarBrandModeFinishedListener) {
		// Passes false for isShowDialog, unlike the brand list task, which passes true.
		super(cxt, title, false);
		this.cxt = cxt;
		this.brand_id = brand_id;
		this.getCarBrandModeFinishedListener = getCarBrandModeFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// The execute params are unused; brand_id from the constructor is the only input.
		result = BrandBusiness.getInstance().getCarModelList(brand_id);
		return result;

	}

	@Override
	protected void onPreExecute(CustomProgressDialog customProgressDialog) {
		super.onPreExecute(customProgressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog customProgressDialog,
			Bundle result) {

		// The result reaches the caller only through this listener; a null one drops it.
		if (getCarBrandModeFinishedListener != null) {
			getCarBrandModeFinishedListener.onGetCarBrandModeFinishedListener(result);
		}

	}

	public interface GetCarBrandModeFinishedListener {
		public void onGetCarBrandModeFinishedListener(Bundle result);
	}
}
