/*
 * Queries providers for a map view by location, provider type and car brand through
 * ProviderBusiness.getMapProviderList, with no page number, and forwards the Bundle to a listener.
 * It takes the same filters as GetProviderDataListTask, which also takes a page number and passes
 * false instead of true to the superclass.
 */
package com.gartetro.yxzj.business.asyntask.carmaintance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.ProviderBusiness;

/**
 * 查询地图商家列表
 * 
 */
public class GetMapProviderListTask extends BaseCustomDialogTask {
	Bundle result = new Bundle();
	/**
	 * Boxed Doubles let a caller pass null coordinates, and they are forwarded unchanged.
	 */
	private Double longitude, latitude;
	Context cxt;

	private String provider_type_id;
	private String brand_id;
	/**
	 * This field has the same name as the nested interface type.
	 */
	private GetMapProviderFinishedListener GetMapProviderFinishedListener;

	public GetMapProviderListTask(Context context, String loadingMessage,
			Double longitude, Double latitude, String provider_type_id,
			String brand_id,
			GetMapProviderFinishedListener GetMapProviderFinishedListener) {
		super(context, loadingMessage, true);
		this.cxt = context;
		this.longitude = longitude;
		this.latitude = latitude;
		this.provider_type_id = provider_type_id;
		this.brand_id = brand_id;

		this.GetMapProviderFinishedListener = GetMapProviderFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// Longitude goes before latitude, which matches the constructor's order.
		result = ProviderBusiness.getInstance().getMapProviderList(longitude,
				latitude, provider_type_id, brand_id);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog dialog) {
		super.onPreExecute(dialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog dialog, Bundle result) {
		// Java resolves this bare name to the field rather than the interface, because a variable
		// in scope takes precedence over a type with the same name. A null listener skips the
		// callback.
		if (GetMapProviderFinishedListener != null) {
			GetMapProviderFinishedListener
					.onGetMapProviderFinishedListener(result);
		}
	}

	public interface GetMapProviderFinishedListener {
		void onGetMapProviderFinishedListener(Bundle result);
	}
}
