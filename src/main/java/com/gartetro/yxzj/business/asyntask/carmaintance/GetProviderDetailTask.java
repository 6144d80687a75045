/*
 * Loads a provider's detail information by provider id, together with a longitude and latitude,
 * through CarMaintanceBusiness.getProdiderDetailInfo, then passes the Bundle to a listener. The
 * constructor stores the inputs, doInBackground reads them for the call and onPostExecute delivers
 * the result.
 */
package com.gartetro.yxzj.business.asyntask.carmaintance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.CarMaintanceBusiness;

/**
 * 根据商家id，获取商家详细信息
 * 
 */
public class GetProviderDetailTask extends BaseCustomDialogTask {
	Bundle result = new Bundle();
	Context cxt;
	String provider_id;
	/**
	 * These are boxed, so null coordinates can be supplied and are forwarded as given.
	 */
	Double longitude,latitude;
	GetProviderDetaiFinishedListener getProviderDetaiFinishedListener;

	public GetProviderDetailTask(Context context, String loadingMessage,
			String provider_id,Double longitude, Double latitude,
			GetProviderDetaiFinishedListener getProviderDetaiFinishedListener) {
		// The third superclass argument is true here, unlike in GetProviderDetailImageTask.
		super(context, loadingMessage, true);
		this.cxt = context;
		this.provider_id = provider_id;
		this.longitude = longitude;
		this.latitude = latitude;
		this.getProviderDetaiFinishedListener = getProviderDetaiFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// The order is id, longitude, latitude. The two Doubles can be swapped without a compile
		// error, so keep this order aligned with the constructor.
		result = CarMaintanceBusiness.getInstance().getProdiderDetailInfo(
				provider_id,longitude,latitude);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog dialog) {
		super.onPreExecute(dialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog dialog, Bundle result) {
		// A null listener leaves the result unused.
		if (getProviderDetaiFinishedListener != null) {
			getProviderDetaiFinishedListener
					.onGetProviderDetaiFinishedListener(result);
		}
	}

	public interface GetProviderDetaiFinishedListener {
		void onGetProviderDetaiFinishedListener(Bundle result);
	}
}
