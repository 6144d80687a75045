/*
 * Searches providers by car brand, provider type and location for one result page through
 * ProviderBusiness.getProviderDataList, then hands the Bundle to a listener. It takes the same
 * filters as GetMapProviderListTask plus page_number, and it logs a debug line before each
 * request. The constructor stores the inputs, doInBackground logs and calls the business layer,
 * and onPostExecute forwards the result.
 */
package com.gartetro.yxzj.business.asyntask.carmaintance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.log.GartetroLogger;
import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.ProviderBusiness;

/**
 * 根据车品牌，商家类型，定位经纬度，查询商家列表
 * 
 */
public class GetProviderDataListTask extends BaseCustomDialogTask {
	Bundle result = new Bundle();
	private Integer page_number;
	/**
	 * Boxed Doubles let null coordinates pass through unchanged.
	 */
	private Double longitude, latitude;
	Context cxt;

	private String provider_type_id;
	private String brand_id;

	private GetProviderFinishedListener getProviderFinishedListener;

	public GetProviderDataListTask(Context context, String loadingMessage,
			Double longitude, Double latitude, String provider_type_id,
			String brand_id, Integer page_number,
			GetProviderFinishedListener getProviderFinishedListener) {
		// The third superclass argument is false here, while the map variant passes true.
		super(context, loadingMessage, false);
		this.cxt = context;

		this.longitude = longitude;
		this.latitude = latitude;
		this.provider_type_id = provider_type_id;
		this.brand_id = brand_id;

		this.page_number = page_number;
		this.getProviderFinishedListener = getProviderFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// Logged under the tag YouXinZhiJian_Log before the call, so the entry appears even if the
		// call then throws.
		GartetroLogger.d("YouXinZhiJian_Log", "查询商家列表...");
		// The arguments go longitude, latitude, type, brand, page, the same order as the
		// constructor.
		result = ProviderBusiness.getInstance().getProviderDataList(longitude,
				latitude, provider_type_id, brand_id, page_number);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog dialog) {
		super.onPreExecute(dialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog dialog, Bundle result) {
		// A null listener means no callback.
		if (getProviderFinishedListener != null) {
			getProviderFinishedListener.onGetProviderFinishedListener(result);
		}
	}

	public interface GetProviderFinishedListener {
		void onGetProviderFinishedListener(Bundle result);
	}
}
