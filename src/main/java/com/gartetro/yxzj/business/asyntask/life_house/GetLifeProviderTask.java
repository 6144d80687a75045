/*
 * Looks up providers for an account near a given longitude and latitude through
 * Life_House_Business, and passes the resulting Bundle to a listener. Any exception from the
 * lookup is caught and printed. In that case the listener still receives a Bundle: the empty one
 * the field was created with.
 */
package com.gartetro.yxzj.business.asyntask.life_house;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.Life_House_Business;

/**
 * 获取服务商位置
 */
public class GetLifeProviderTask extends BaseCustomDialogTask {
	Bundle result = new Bundle();
	private Context cxt;
	private String account_id;
	/**
	 * The boxed Double coordinates are forwarded as given; no null or range check happens here.
	 */
	private Double longitude;
	private Double latitude;

	private GetFinishedListener getFinishedListener;

	public interface GetFinishedListener {
		void onGetFinishedListener(Bundle result);
	}

	public GetLifeProviderTask(Context cxt, String _loadTip,  String account_id,
							   Double longitude, Double latitude, GetFinishedListener getFinishedListener) {
		super(cxt, _loadTip, true);
		this.cxt = cxt;
		this.account_id = account_id;
		this.longitude = longitude;
		this.latitude = latitude;

		this.getFinishedListener = getFinishedListener;

	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		try {

			result = Life_House_Business.getInstance()
					.getProviderList(account_id, longitude, latitude);	
		} catch (Exception ex) {
			// After a failure, result keeps its initial empty Bundle, so the listener sees missing
			// keys instead of an error callback.
			ex.printStackTrace();
			
		}		

		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog _dialog) {
		super.onPreExecute(_dialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog dialog, Bundle result) {
		if (getFinishedListener != null) {
			getFinishedListener.onGetFinishedListener(result);
		}
	}

}
