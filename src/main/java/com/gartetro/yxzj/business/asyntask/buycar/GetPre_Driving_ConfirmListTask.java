/*
 * Calls BuyCarBusiness.getGenerateAppointment with an account id and car id and passes the
 * returned Bundle to an onGetOrderConfirmListFinishedListener. The constructor keeps both ids and
 * passes the context, message and true to BaseCustomDialogTask. onPostExecute forwards the Bundle
 * it receives.
 */
package com.gartetro.yxzj.business.asyntask.buycar;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.BuyCarBusiness;

public class GetPre_Driving_ConfirmListTask extends BaseCustomDialogTask
{
	private Context cxt;

	Bundle result = new Bundle();
	private onGetOrderConfirmListFinishedListener listener;
	private String account_id;
	private String car_id;

	public GetPre_Driving_ConfirmListTask(Context context, String message, String account_id, String car_id, onGetOrderConfirmListFinishedListener listener)
	{
		super(context, message, true);
		this.cxt = context;
		this.account_id = account_id;
		this.car_id = car_id;
		this.listener = listener;
	}

	@Override
	protected Bundle doInBackground(Integer... params)
	{
		result = BuyCarBusiness.getInstance().getGenerateAppointment(account_id, car_id);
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
			listener.onGetOrderConfirmListFinished(result);
		}
	}

	/**
	 * Because this interface is nested in this class, it is a different type from the same-named
	 * interface in GetOrderConfirmListTask; one object can implement both, but each task accepts
	 * only its own type.
	 */
	public interface onGetOrderConfirmListFinishedListener
	{
		public void onGetOrderConfirmListFinished(Bundle data);
	}
}
