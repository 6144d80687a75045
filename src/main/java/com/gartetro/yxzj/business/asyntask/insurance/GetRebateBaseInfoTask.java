/*
 * Fetches base rebate info through InsuranceBusiness.getRebateBaseInfo, which takes no arguments.
 * The received Bundle is passed to the listener in onPostExecute. The constructor passes false as
 * the base class's third argument.
 */
package com.gartetro.yxzj.business.asyntask.insurance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;

public class GetRebateBaseInfoTask extends BaseCustomDialogTask{

	private Context cxt;
	private onFinishListener listener;
	
	Bundle result = new Bundle();
	
	public GetRebateBaseInfoTask(Context context, String strStateMsg,onFinishListener listener) {
		super(context, strStateMsg, false);
		cxt = context;
		this.listener = listener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// Overwrites the field's initial empty Bundle with the service result, null included.
		result = InsuranceBusiness.getInstance().getRebateBaseInfo();
		
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog pProgressDialog) {
		super.onPreExecute(pProgressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog pProgressDialog,
			Bundle result) {
		// The parameter shadows the field; the listener gets the Bundle the base class supplies,
		// if a listener exists.
		if(null!=listener){
			listener.onFinished(result);
		}
	}

	public interface onFinishListener{
		void onFinished(Bundle result);
	}
}
