/*
 * Submits a rebate deduction for one order. The int is_winning flag and order_id go to
 * InsuranceBusiness.getRebateAddDeduction in doInBackground. onPostExecute forwards the received
 * Bundle to the listener.
 */
package com.gartetro.yxzj.business.asyntask.insurance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;

public class GetRebateAddDeductionTask extends BaseCustomDialogTask{

	private Context cxt;
	private onFinishListener listener;
	private int is_winning;
	private String order_id;
	
	Bundle result = new Bundle();
	
	/**
	 * is_winning is an int stored as given; which values the service accepts is decided by the
	 * business layer, not here.
	 */
	public GetRebateAddDeductionTask(Context context, String strStateMsg,int is_winning,String order_id,onFinishListener listener) {
		super(context, strStateMsg, false);
		cxt = context;
		this.listener = listener;
		this.is_winning = is_winning;
		this.order_id = order_id;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// Both arguments are forwarded in constructor order; the result replaces the field's empty
		// Bundle.
		result = InsuranceBusiness.getInstance().getRebateAddDeduction(is_winning,order_id);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog pProgressDialog) {
		super.onPreExecute(pProgressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog pProgressDialog,
			Bundle result) {
		// With no listener, the outcome of the deduction request is lost.
		if(null!=listener){
			listener.onFinished(result);
		}
	}

	public interface onFinishListener{
		void onFinished(Bundle result);
	}
}
