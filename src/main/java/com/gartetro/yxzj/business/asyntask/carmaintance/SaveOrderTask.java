/*
 * Submits a maintenance booking through CarMaintanceBusiness.saveOrder and gives the returned
 * Bundle to a listener. The booking carries the account, provider, car owner's name and phone, car
 * brand and model, service type, and service date and time. All nine request values are Strings
 * stored by the constructor. doInBackground sends them and onPostExecute forwards the result.
 */
package com.gartetro.yxzj.business.asyntask.carmaintance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.CarMaintanceBusiness;

/**
 * 发表订单
 * 
 */
public class SaveOrderTask extends BaseCustomDialogTask {
	Bundle result = new Bundle();
	Context cxt;
	String account_id;
	String provider_id;
	String car_owner_name;
	String car_owner_phone;
	String car_brand_id;
	String car_model_id;
	String service_type_id;
	/**
	 * Date and time are plain Strings, and this class does no parsing or formatting of them.
	 */
	String service_date;
	String service_time;
	SaveOrderFinishedListener saveOrderFinishedListener;

	public SaveOrderTask(Context context, String loadingMessage,
			String account_id, String provider_id, String car_owner_name,
			String car_owner_phone, String car_brand_id, String car_model_id,
			String service_type_id, String service_date, String service_time,
			SaveOrderFinishedListener saveOrderFinishedListener) {
		// Passes true as the third superclass argument.
		super(context, loadingMessage, true);
		this.cxt = context;
		this.account_id = account_id;
		this.provider_id = provider_id;
		this.car_owner_name = car_owner_name;
		this.car_owner_phone = car_owner_phone;
		this.car_brand_id = car_brand_id;
		this.car_model_id = car_model_id;
		this.service_type_id = service_type_id;
		this.service_date = service_date;
		this.service_time = service_time;
		this.saveOrderFinishedListener = saveOrderFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// The nine String arguments go in the constructor's order. Because they all share one
		// type, a swapped pair still compiles and is sent as is.
		result = CarMaintanceBusiness.getInstance().saveOrder(account_id,
				provider_id, car_owner_name, car_owner_phone, car_brand_id,
				car_model_id, service_type_id, service_date, service_time);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog dialog) {
		super.onPreExecute(dialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog dialog, Bundle result) {
		// When the listener is null, the outcome of the save is not reported anywhere in this
		// class.
		if (saveOrderFinishedListener != null) {
			saveOrderFinishedListener.onSaveOrderFinishedListener(result);
		}
	}

	public interface SaveOrderFinishedListener {
		void onSaveOrderFinishedListener(Bundle result);
	}

}
