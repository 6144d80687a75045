/*
 * Submits a rebate earning transfer for an amount. The amount is kept as the String transfer_money
 * and passed unparsed to InsuranceBusiness.getRebateAddEarning in doInBackground. onPostExecute
 * then gives the received Bundle to the listener.
 */
package com.gartetro.yxzj.business.asyntask.insurance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;

public class GetRebateAddEarningTask extends BaseCustomDialogTask{

	private Context cxt;
	private onFinishListener listener;
	private String transfer_money;
	
	Bundle result = new Bundle();
	
	/**
	 * transfer_money is not parsed or validated here, so a malformed amount reaches the service
	 * call as typed.
	 */
	public GetRebateAddEarningTask(Context context, String strStateMsg,String transfer_money,onFinishListener listener) {
		super(context, strStateMsg, false);
		cxt = context;
		this.listener = listener;
		this.transfer_money = transfer_money;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// Returns the service Bundle and stores it over the initial empty one.
		result = InsuranceBusiness.getInstance().getRebateAddEarning(transfer_money);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog pProgressDialog) {
		super.onPreExecute(pProgressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog pProgressDialog,
			Bundle result) {
		// A null listener means the transfer result is not reported.
		if(null!=listener){
			listener.onFinished(result);
		}
	}

	public interface onFinishListener{
		void onFinished(Bundle result);
	}
}
