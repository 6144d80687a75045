/*
 * Fetches the option list for one package of one company. company_id and package_id go to
 * InsuranceBusiness.getInsurancePackageOptionList in doInBackground, and onPostExecute passes the
 * Bundle it receives to the listener.
 */
package com.gartetro.yxzj.business.asyntask.insurance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;

public class GetInsurancePackageOptionListTask extends BaseCustomDialogTask{

	private Context cxt;
	private onFinishListener listener;
	private String company_id;
	private String package_id;
	
	Bundle result = new Bundle();
	
	/**
	 * The listener comes first here, followed by company_id then package_id. Both ids are Strings,
	 * so swapping them still compiles.
	 */
	public GetInsurancePackageOptionListTask(Context context, String strStateMsg,onFinishListener listener,String company_id,String package_id) {
		super(context, strStateMsg, false);
		cxt = context;
		this.listener = listener;
		this.company_id = company_id;
		this.package_id = package_id;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// Ids are forwarded in constructor order; the return replaces the initial empty Bundle
		// field.
		result = InsuranceBusiness.getInstance().getInsurancePackageOptionList(company_id,package_id);
		
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog pProgressDialog) {
		super.onPreExecute(pProgressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog pProgressDialog,
			Bundle result) {
		// With no listener set, the option list is not delivered anywhere.
		if(null!=listener){
			listener.onFinished(result);
		}
	}

	public interface onFinishListener{
		void onFinished(Bundle result);
	}
}
