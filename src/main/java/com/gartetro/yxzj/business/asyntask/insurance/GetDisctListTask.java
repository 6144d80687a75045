/*
 * Fetches discount data for one company_id. doInBackground calls InsuranceBusiness.getDiscount,
 * and onPostExecute forwards the received Bundle to the listener. The constructor passes true as
 * the base class's third argument, unlike the false passed by GetDftCarInfoTask.
 */
package com.gartetro.yxzj.business.asyntask.insurance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;

public class GetDisctListTask extends BaseCustomDialogTask{

	private Context cxt;
	private onFinishListener listener;
	private String company_id;
	private String page;
	
	Bundle result = new Bundle();
	
	public GetDisctListTask(Context context, String strStateMsg,onFinishListener listener,String company_id) {
		super(context, strStateMsg, true);
		cxt = context;
		this.listener = listener;
		this.company_id = company_id;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// Overwrites the empty Bundle the field was initialised with; a null return leaves the
		// field null.
		result = InsuranceBusiness.getInstance().getDiscount(company_id);
		
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog pProgressDialog) {
		super.onPreExecute(pProgressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog pProgressDialog,
			Bundle result) {
		// The parameter named result shadows the field, so the listener receives the base class's
		// argument.
		if(null!=listener){
			listener.onFinished(result);
		}
	}

	public interface onFinishListener{
		void onFinished(Bundle result);
	}
}
