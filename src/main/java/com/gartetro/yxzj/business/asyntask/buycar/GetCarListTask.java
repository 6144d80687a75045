/*
 * Requests a car list for the page, car_class, brand_id and car_key given at construction through
 * BuyCarBusiness.getCarList and passes the returned Bundle to an onGetDiscvListFinishedListener.
 * It passes false as the third argument to BaseCustomDialogTask. doInBackground sends the four
 * values in constructor order, and onPostExecute forwards the Bundle it receives.
 */
package com.gartetro.yxzj.business.asyntask.buycar;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.BuyCarBusiness;

public class GetCarListTask extends BaseCustomDialogTask
{
	private Context cxt;

	Bundle result = new Bundle();
	private onGetDiscvListFinishedListener listener;
	private String page;
	private String car_class;
	private String brand_id;
	private String car_key;

	public GetCarListTask(Context context, String message, String page, String car_class, String brand_id, String car_key, onGetDiscvListFinishedListener listener)
	{
		super(context, message, false);
		this.cxt = context;
		this.page = page;
		this.car_class = car_class;
		this.brand_id = brand_id;
		this.car_key = car_key;
		this.listener = listener;
	}

	@Override
	protected Bundle doInBackground(Integer... params)
	{
		// All four values are Strings sent exactly as given; the task itself supplies no defaults
		// for null or empty values.
		result = BuyCarBusiness.getInstance().getCarList(page, car_class, brand_id, car_key);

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
			listener.onGetDiscvListFinished(result);
		}
	}

	public interface onGetDiscvListFinishedListener
	{
		public void onGetDiscvListFinished(Bundle data);
	}
}
