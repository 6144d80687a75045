/*
 * Loads provider services filtered by one service-type string through
 * CarMaintanceBusiness.getProviderServiceList and gives the Bundle to a listener. All state is set
 * in the constructor, doInBackground makes the call and onPostExecute delivers the result.
 */
package com.gartetro.yxzj.business.asyntask.carmaintance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.CarMaintanceBusiness;

/**
 * 根据服务类型查询商家服务
 * 
 */
public class GetProdiverServiceTask extends BaseCustomDialogTask {
	Bundle result = new Bundle();
	private Context cxt;
	/**
	 * This is the only request parameter, and it is passed unchanged to getProviderServiceList.
	 */
	private String serviceType;
	private GetProdiverServiceFinishedListener getProdiverServiceFinishedListener;

	public GetProdiverServiceTask(Context context, String loadingMessage,
			String serviceType,
			GetProdiverServiceFinishedListener getProdiverServiceFinishedListener) {
		// The third superclass argument is false here.
		super(context, loadingMessage, false);
		this.cxt = context;
		this.serviceType = serviceType;
		this.getProdiverServiceFinishedListener = getProdiverServiceFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// The Integer varargs are unused, so the call depends only on serviceType.
		result = CarMaintanceBusiness.getInstance().getProviderServiceList(
				serviceType);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog dialog) {
		super.onPreExecute(dialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog dialog, Bundle result) {
		// Implementers must use the exact method name ongetProdiverServiceFinishedListener. A null
		// listener drops the result.
		if (getProdiverServiceFinishedListener != null) {
			getProdiverServiceFinishedListener
					.ongetProdiverServiceFinishedListener(result);
		}
	}

	public interface GetProdiverServiceFinishedListener {
		void ongetProdiverServiceFinishedListener(Bundle result);
	}
}
