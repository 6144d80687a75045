/*
 * Fetches the list of provider types through ProviderBusiness.getProviderTypeList, which takes no
 * arguments, and returns the Bundle to a listener. With no request parameters, the constructor
 * stores only the context and the listener beyond what it hands to the superclass.
 */
package com.gartetro.yxzj.business.asyntask.carmaintance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.ProviderBusiness;

/**
 * 查询商家类型
 * 
 */
public class GetProdiverTypeTask extends BaseCustomDialogTask {
	Bundle result = new Bundle();

	private Context cxt;
	private GetProdiverTypeFinishedListener getProdiverTypeFinishedListener;

	public GetProdiverTypeTask(Context context, String loadingMessage,
			GetProdiverTypeFinishedListener getProdiverTypeFinishedListener) {
		// Passes false as the third superclass argument.
		super(context, loadingMessage, false);
		this.cxt = context;
		this.getProdiverTypeFinishedListener = getProdiverTypeFinishedListener;

	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// params is ignored because the request has no inputs.
		result = ProviderBusiness.getInstance().getProviderTypeList();
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog dialog) {
		super.onPreExecute(dialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog dialog, Bundle result) {
		// No callback is made if the listener is null.
		if (getProdiverTypeFinishedListener != null) {
			getProdiverTypeFinishedListener
					.ongetProdiverTypeFinishedListener(result);
		}
	}

	public interface GetProdiverTypeFinishedListener {
		void ongetProdiverTypeFinishedListener(Bundle result);
	}
}
