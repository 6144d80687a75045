/*
 * Asks whether insurance is bought for a given account, company and car. The four stored Strings
 * are passed to InsuranceBusiness.getInsuranceIsBuy in doInBackground, and onPostExecute hands the
 * received Bundle to the listener.
 */
package com.gartetro.yxzj.business.asyntask.insurance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;

public class GetInsuranceIsBuyTask extends BaseCustomDialogTask{

	private Context cxt;
	private onFinishListener listener;
	private String account_id;
	private String company_id;
	private String car_area;
	private String car_number;
	
	Bundle result = new Bundle();
	
	/**
	 * All four identifiers are Strings, so a caller who swaps two still compiles. The order here
	 * must match account_id, company_id, car_area, car_number as forwarded below.
	 */
	public GetInsuranceIsBuyTask(Context context, String strStateMsg,String account_id,String company_id,String car_area,String car_number,onFinishListener listener) {
		super(context, strStateMsg, false);
		cxt = context;
		this.listener = listener;
		this.account_id = account_id;
		this.company_id = company_id;
		this.car_area = car_area;
		this.car_number = car_number;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// Argument order mirrors the constructor; the result replaces the field's initial empty
		// Bundle.
		result = InsuranceBusiness.getInstance().getInsuranceIsBuy(account_id,company_id,car_area,car_number);
		
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog pProgressDialog) {
		super.onPreExecute(pProgressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog pProgressDialog,
			Bundle result) {
		// Without a listener, the answer from the service is dropped.
		if(null!=listener){
			listener.onFinished(result);
		}
	}

	public interface onFinishListener{
		void onFinished(Bundle result);
	}
}
