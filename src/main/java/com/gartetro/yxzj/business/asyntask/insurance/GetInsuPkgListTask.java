/*
 * Fetches the package list for one insurance company. company_id goes to
 * InsuranceBusiness.getInsuPkgList in doInBackground, and onPostExecute passes the received Bundle
 * to the listener. Here the id precedes the listener in the constructor, and true is passed to the
 * base class.
 */
package com.gartetro.yxzj.business.asyntask.insurance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;

public class GetInsuPkgListTask extends BaseCustomDialogTask{

	private Context cxt;
	private onFinishListener listener;
	private String company_id;
	
	Bundle result = new Bundle();
	
	public GetInsuPkgListTask(Context context, String strStateMsg,String company_id,onFinishListener listener) {
		super(context, strStateMsg, true);
		cxt = context;
		this.listener = listener;
		this.company_id = company_id;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// The call's return value, null included, replaces the initial empty Bundle field.
		result = InsuranceBusiness.getInstance().getInsuPkgList(company_id);
		
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog pProgressDialog) {
		super.onPreExecute(pProgressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog pProgressDialog,
			Bundle result) {
		// Only a non-null listener is notified.
		if(null!=listener){
			listener.onFinished(result);
		}
	}

	public interface onFinishListener{
		void onFinished(Bundle result);
	}
}
