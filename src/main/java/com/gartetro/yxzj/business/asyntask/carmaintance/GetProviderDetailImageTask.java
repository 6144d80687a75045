/*
 * Fetches a provider's detail images by provider id through
 * CarMaintanceBusiness.getProviderDetailImage and passes the Bundle to a listener. Its listener
 * shares name and method with the one in GetProviderDetailTask, but the two are separate nested
 * types. A class listening to both must implement each one, qualified by its outer class.
 */
package com.gartetro.yxzj.business.asyntask.carmaintance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.CarMaintanceBusiness;

/**
 * 根据商家id，获取商家详细图片
 * 
 */
public class GetProviderDetailImageTask extends BaseCustomDialogTask {
	/**
	 * Replaced by the business call's return value. The listener gets the onPostExecute parameter
	 * instead of this field.
	 */
	Bundle result = new Bundle();
	Context cxt;
	String provider_id;
	GetProviderDetaiFinishedListener getProviderDetaiFinishedListener;

	public GetProviderDetailImageTask(Context context, String loadingMessage,
			String provider_id,
			GetProviderDetaiFinishedListener getProviderDetaiFinishedListener) {
		// Passes false to the superclass, while GetProviderDetailTask passes true.
		super(context, loadingMessage, false);
		this.cxt = context;
		this.provider_id = provider_id;
		this.getProviderDetaiFinishedListener = getProviderDetaiFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		result = CarMaintanceBusiness.getInstance().getProviderDetailImage(
				provider_id);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog dialog) {
		super.onPreExecute(dialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog dialog, Bundle result) {
		// Skips the callback when the listener is null.
		if (getProviderDetaiFinishedListener != null) {
			getProviderDetaiFinishedListener
					.onGetProviderDetaiFinishedListener(result);
		}
	}

	public interface GetProviderDetaiFinishedListener {
		void onGetProviderDetaiFinishedListener(Bundle result);
	}
}
