/*
 * Saves an appointment order through BuyCarBusiness.saveAppointmentOrder and passes the returned
 * Bundle to a SaveOrderConfirmListFinishedListener. The order is built from an account id, car id
 * and provider id plus the user's name, phone, date, time and address. The constructor copies each
 * value into a field and passes the context, message and true to BaseCustomDialogTask.
 * onPostExecute forwards the Bundle it receives.
 */
package com.gartetro.yxzj.business.asyntask.buycar;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.BuyCarBusiness;

public class Save_Pre_Driving_OrderTask extends BaseCustomDialogTask
{
	private Context cxt;

	Bundle result = new Bundle();
	private SaveOrderConfirmListFinishedListener listener;
	private String account_id;
	private String car_id;
	private String provider_id;
	private String user_name;
	private String user_phone;
	private String user_time;
	private String user_address;
	private String user_date;

	/**
	 * The constructor takes user_date before user_time while the fields declare user_time first;
	 * doInBackground follows the constructor order, so callers must supply the date and then the
	 * time.
	 */
	public Save_Pre_Driving_OrderTask(Context context, String message, String account_id, String car_id, String provider_id, String user_name, String user_phone, String user_date, String user_time, String user_address,
			SaveOrderConfirmListFinishedListener listener)
	{
		super(context, message, true);
		this.cxt = context;
		this.account_id = account_id;
		this.car_id = car_id;
		this.provider_id = provider_id;
		this.user_name = user_name;
		this.user_phone = user_phone;
		this.user_time = user_time;
		this.user_address = user_address;
		this.user_date = user_date;
		this.listener = listener;
	}

	@Override
	protected Bundle doInBackground(Integer... params)
	{
		result = BuyCarBusiness.getInstance().saveAppointmentOrder(account_id, car_id, provider_id, user_name, user_phone, user_date, user_time, user_address);

		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog dialog)
	{
		super.onPreExecute(dialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog dialog, Bundle result)
	{
		if (listener != null)
		{
			listener.onSaveOrderConfirmListFinished(result);
		}
	}

	public interface SaveOrderConfirmListFinishedListener
	{
		public void onSaveOrderConfirmListFinished(Bundle data);
	}
}
