/*
 * Requests the log details of a buy-car order for a given order status through
 * BuyCarBusiness.getBuyCarOrderLogDetails and passes the returned Bundle to an
 * onGetFinishedListener. The constructor passes the context, message and true to
 * BaseCustomDialogTask. onPostExecute forwards the Bundle it receives when a listener exists.
 */
package com.gartetro.yxzj.business.asyntask.buycar;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.BuyCarBusiness;

public class GetBuyCar_Order_Log_DetailTask extends BaseCustomDialogTask
{
	private Context cxt;

	Bundle result = new Bundle();
	private onGetFinishedListener listener;
	private String order_status;
	private String order_id;

	/**
	 * The constructor takes order_id before order_status, the reverse of the field declarations,
	 * and doInBackground sends them in the constructor's order.
	 */
	public GetBuyCar_Order_Log_DetailTask(Context context, String message, String order_id, String order_status, onGetFinishedListener listener)
	{
		super(context, message, true);
		this.cxt = context;
		this.order_status = order_status;
		this.order_id = order_id;
		this.listener = listener;
	}

	@Override
	protected Bundle doInBackground(Integer... params)
	{
		result = BuyCarBusiness.getInstance().getBuyCarOrderLogDetails(order_id, order_status);
		return result;
	}

	@Override
	protected void onPreExecute(CustomProgressDialog dialog)
	{
		super.onPreExecute(dialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog dialog, Bundle result)
	{
		if (listener != null)
		{
			listener.onGetFinishedListener(result);
		}
	}

	public interface onGetFinishedListener
	{
		public void onGetFinishedListener(Bundle data);
	}
}
