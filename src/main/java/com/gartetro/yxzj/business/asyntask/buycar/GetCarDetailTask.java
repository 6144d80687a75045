/*
 * Fetches a car's details through BuyCarBusiness.getCarDetail and passes the returned Bundle to an
 * onGetCarDetaiFinishedListener. It passes false as the third argument to BaseCustomDialogTask.
 * Only the car id is fixed at construction.
 */
package com.gartetro.yxzj.business.asyntask.buycar;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.BuyCarBusiness;
import com.gartetro.yxzj.projectconfig.AppConfig;

public class GetCarDetailTask extends BaseCustomDialogTask
{
	private Context cxt;

	Bundle result = new Bundle();
	private onGetCarDetaiFinishedListener listener;
	private String car_id;

	public GetCarDetailTask(Context context, String message, String car_id, onGetCarDetaiFinishedListener listener)
	{
		super(context, message, false);
		this.cxt = context;
		this.car_id = car_id;
		this.listener = listener;
	}

	@Override
	protected Bundle doInBackground(Integer... params)
	{
		// The account id is read from the AppConfig singleton when doInBackground runs, not when
		// the task is built, so a change to the stored account between construction and execution
		// changes which account id is sent.
		result = BuyCarBusiness.getInstance().getCarDetail(AppConfig.getInstance().getAccount_id(),car_id);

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
			listener.onGetCarDetaiFinished(result);
		}
	}

	public interface onGetCarDetaiFinishedListener
	{
		public void onGetCarDetaiFinished(Bundle data);
	}
}
