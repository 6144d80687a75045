/*
 * Fetches the insurance company list, a call that takes no arguments, so the task keeps only a
 * context and a listener. The result Bundle flows from InsuranceBusiness.getInsuCpyList through
 * doInBackground to the listener in onPostExecute.
 */
package com.gartetro.yxzj.business.asyntask.insurance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;

public class GetInsuCpyListTask extends BaseCustomDialogTask{

	private Context cxt;
	private onFinishListener listener;
	private String page;
	
	Bundle result = new Bundle();
	
	public GetInsuCpyListTask(Context context, String strStateMsg,onFinishListener listener) {
		super(context, strStateMsg, false);
		cxt = context;
		this.listener = listener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// Replaces the field's starting empty Bundle with the list result and returns it.
		result = InsuranceBusiness.getInstance().getInsuCpyList();
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog pProgressDialog) {
		super.onPreExecute(pProgressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog pProgressDialog,
			Bundle result) {
		// With a null listener the fetched list is discarded.
		if(null!=listener){
			listener.onFinished(result);
		}
	}

	public interface onFinishListener{
		void onFinished(Bundle result);
	}
}
