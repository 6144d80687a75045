/*
 * Fetches default vehicle details through InsuranceBusiness.getInsuranceCarDefaultDetails using a
 * company id, an area and a plate number, and delivers the returned Bundle to an onFinishListener.
 * All three values are captured by the constructor, sent together in doInBackground, and the
 * result reaches the listener in onPostExecute.
 */
package com.gartetro.yxzj.business.asyntask.insurance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;

/**
 * 获取车辆的默认信息
 */
public class InsuranceCarDefaultDetailsTask extends BaseCustomDialogTask {
	
	private String company_id;
	private String car_area;
	private String car_number;

	/**
	 * The three String parameters come in the order company id, area, number; the assignments
	 * below set them in a different order, but each value lands in its matching field.
	 */
	public InsuranceCarDefaultDetailsTask(Context cxt, String message,
			String company_id,String car_area,String car_number, onFinishListener listener) {
		super(cxt, message, false);
		this.cxt = cxt;
		this.car_number=car_number;
		this.company_id=company_id;
		this.car_area=car_area;
		this.listener = listener;
	}

	private Context cxt;
	Bundle result = new Bundle();
	private onFinishListener listener;

	public interface onFinishListener {
		public void onFinished(Bundle b);
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		
		// The arguments follow the constructor's order, company id, area, number; swapping two of
		// them at a call site would still compile.
		result = InsuranceBusiness.getInstance().getInsuranceCarDefaultDetails(company_id,car_area,car_number);

		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog progressDialog) {
		super.onPreExecute(progressDialog);

	}

	@Override
	protected void onPostExecute(CustomProgressDialog progressDialog,
			Bundle bundle) {
		// A null listener means the details are fetched but never delivered.
		if (listener != null) {
			listener.onFinished(bundle);
		}
	}

}
