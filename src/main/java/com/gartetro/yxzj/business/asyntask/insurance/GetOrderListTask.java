/*
 * Loads one page of an account's insurance orders. doInBackground passes account_id and
 * page_number to InsuranceBusiness.getInsuOrderList, and onPostExecute hands the received Bundle
 * to the listener. GetInsuranceOrderListTask takes an order_status in place of the account.
 */
package com.gartetro.yxzj.business.asyntask.insurance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;

public class GetOrderListTask extends BaseCustomDialogTask{

	private Context cxt;
	private onFinishListener listener;
	private int page_number;
	private String account_id;
	
	Bundle result = new Bundle();
	
	/**
	 * Takes account_id before the int page_number, with the listener last.
	 */
	public GetOrderListTask(Context context, String strStateMsg,String account_id,int page_number,onFinishListener listener) {
		super(context, strStateMsg, false);
		cxt = context;
		this.listener = listener;
		this.account_id = account_id;
		this.page_number = page_number;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// The int page is forwarded unchanged; the return value replaces the initial empty Bundle.
		result = InsuranceBusiness.getInstance().getInsuOrderList(account_id,page_number);
		
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog pProgressDialog) {
		super.onPreExecute(pProgressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog pProgressDialog,
			Bundle result) {
		// The listener is told only when it is non-null.
		if(null!=listener){
			listener.onFinished(result);
		}
	}

	public interface onFinishListener{
		void onFinished(Bundle result);
	}
}
