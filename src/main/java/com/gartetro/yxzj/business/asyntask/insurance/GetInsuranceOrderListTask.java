/*
 * Loads one page of insurance orders filtered by an order_status value. doInBackground passes
 * order_status and page_number to InsuranceBusiness.getInsuranceOrderList. onPostExecute gives the
 * received Bundle to the listener. It differs from GetOrderListTask, which sends an account_id
 * with the page instead of a status.
 */
package com.gartetro.yxzj.business.asyntask.insurance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;

public class GetInsuranceOrderListTask extends BaseCustomDialogTask{

	private Context context;
	private onFinishListener listener;
	private int page_number;
	private String order_status;
	private Bundle result = new Bundle();
	
	/**
	 * page_number is an int passed through unchanged, so any range checks happen in the business
	 * layer or the caller.
	 */
	public GetInsuranceOrderListTask(Context context, String strStateMsg,String order_status,int page_number,onFinishListener listener) {
		super(context, strStateMsg, false);
		this.context = context;
		this.listener = listener;
		this.page_number = page_number;
		this.order_status = order_status;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// Status comes first, page second, matching the constructor's order of those two
		// arguments.
		result = InsuranceBusiness.getInstance().getInsuranceOrderList(order_status, page_number);
		
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog pProgressDialog) {
		super.onPreExecute(pProgressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog pProgressDialog,
			Bundle result) {
		// The result parameter shadows the private field; the listener gets the base class's
		// argument.
		if(null!=listener){
			listener.onFinished(result);
		}
	}

	public interface onFinishListener{
		void onFinished(Bundle result);
	}
}
