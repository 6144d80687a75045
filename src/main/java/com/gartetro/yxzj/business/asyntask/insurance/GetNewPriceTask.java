/*
 * Requests the latest price through InsuranceBusiness.getNewPrice, which takes no arguments. The
 * task holds only a context and a listener. The Bundle returned in the background is delivered to
 * the listener through onPostExecute.
 */
package com.gartetro.yxzj.business.asyntask.insurance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;

public class GetNewPriceTask extends BaseCustomDialogTask{

	private Context context;
	private onFinishListener listener;
	Bundle result = new Bundle();
	
	public GetNewPriceTask(Context context, String strStateMsg,onFinishListener listener) {
		super(context, strStateMsg, false);
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// Replaces the field's initial empty Bundle with the price result, which may be null.
		result = InsuranceBusiness.getInstance().getNewPrice();
		
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog pProgressDialog) {
		super.onPreExecute(pProgressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog pProgressDialog,
			Bundle result) {
		// A null listener means the price result is discarded.
		if(null!=listener){
			listener.onFinished(result);
		}
	}

	public interface onFinishListener{
		void onFinished(Bundle result);
	}
}
