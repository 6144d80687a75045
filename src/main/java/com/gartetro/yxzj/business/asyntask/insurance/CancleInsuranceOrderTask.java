/*
 * Cancels an order through the same InsuranceBusiness.cancleOrder call that CancelOrderTask uses.
 * It passes true as the base class's third constructor argument and reports through its own
 * CancleOrderFinishedListener type. The background step stores and returns the Bundle, and
 * onPostExecute hands the Bundle passed in by the base class to the listener.
 */
package com.gartetro.yxzj.business.asyntask.insurance;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.InsuranceBusiness;

public class CancleInsuranceOrderTask extends BaseCustomDialogTask{

	private Context cxt;
	private CancleOrderFinishedListener cancleOrderFinishedListener;
	private String order_id;
	
	Bundle result = new Bundle();
	
	public CancleInsuranceOrderTask(Context context, String strStateMsg,String order_id,CancleOrderFinishedListener cancleOrderFinishedListener) {
		super(context, strStateMsg, true);
		cxt = context;
		this.order_id = order_id;
		this.cancleOrderFinishedListener = cancleOrderFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// The empty Bundle the field starts with is overwritten here by the service result, which
		// may be null.
		result = InsuranceBusiness.getInstance().cancleOrder(order_id);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog pProgressDialog) {
		super.onPreExecute(pProgressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog pProgressDialog,
			Bundle result) {
		// The result parameter shadows the field, so the listener gets the Bundle the base class
		// passes in, not the field itself.
		if(null!=cancleOrderFinishedListener){
			cancleOrderFinishedListener.onCancleOrderFinishedListener(result);
		}
	}
	
	/**
	 * A distinct nested type, so a CancelOrderTask listener cannot be passed here even though its
	 * method takes the same Bundle.
	 */
	public interface CancleOrderFinishedListener{
		void onCancleOrderFinishedListener(Bundle result);
	}
}
