/*
 * Loads detail images for the id held in provider_id through BuyCarBusiness.getCarMallDetailImage
 * and hands the returned Bundle to a GetProviderDetaiFinishedListener. It passes false as the
 * third argument to BaseCustomDialogTask. doInBackground makes the single call, and onPostExecute
 * forwards the Bundle it receives.
 */
package com.gartetro.yxzj.business.asyntask.buycar;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.BuyCarBusiness;

public class GetCarDetailImageTask extends BaseCustomDialogTask
{
	Context cxt;
	/**
	 * Set once in the constructor and read only by doInBackground; a null or empty id is passed on
	 * unchecked.
	 */
	String provider_id;
	Bundle result = new Bundle();
	GetProviderDetaiFinishedListener getProviderDetaiFinishedListener;

	public GetCarDetailImageTask(Context context, String message, String provider_id, GetProviderDetaiFinishedListener getProviderDetaiFinishedListener)
	{
		super(context, message, false);
		cxt = context;
		this.provider_id = provider_id;
		this.getProviderDetaiFinishedListener = getProviderDetaiFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params)
	{
		result = BuyCarBusiness.getInstance().getCarMallDetailImage(provider_id);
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
		// No listener means the image data is discarded.
		if (getProviderDetaiFinishedListener != null)
		{
			getProviderDetaiFinishedListener.onGetProviderDetaiFinishedListener(result);
		}

	}

	public interface GetProviderDetaiFinishedListener
	{
		public void onGetProviderDetaiFinishedListener(Bundle data);
	}
}
