/*
 * Updates a buy-car order through BuyCarBusiness.updateBuyCarOrder using an account id, order id,
 * order status and order log status, then passes the returned Bundle to an
 * onUpdateFinishedListener. The constructor stores the four values and passes the context, message
 * and true to BaseCustomDialogTask. onPostExecute forwards the Bundle it receives when a listener
 * is set.
 */
package com.gartetro.yxzj.business.asyntask.buycar;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.BuyCarBusiness;

public class Update_BuyCar_Order_Task extends BaseCustomDialogTask
{
	private Context cxt;

	Bundle result = new Bundle();
	private onUpdateFinishedListener listener;
	private String order_status;
	private String order_id;
	private String account_id;
	private String order_log_status;

	public Update_BuyCar_Order_Task(Context context, String message, String account_id, String order_id, String order_status,String order_log_status, onUpdateFinishedListener listener)
	{
		super(context, message, true);
		this.cxt = context;
		this.order_status = order_status;
		this.order_id = order_id;
		this.account_id = account_id;
		this.order_log_status = order_log_status;
		this.listener = listener;
	}

	@Override
	protected Bundle doInBackground(Integer... params)
	{
		// The arguments go in constructor order (account_id, order_id, order_status,
		// order_log_status), which differs from the field declaration order; both status values
		// are Strings sent without checks.
		result = BuyCarBusiness.getInstance().updateBuyCarOrder(account_id, order_id, order_status, order_log_status);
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
			listener.onUpdateFinishedListener(result);
		}
	}

	public interface onUpdateFinishedListener
	{
		public void onUpdateFinishedListener(Bundle data);
	}
}
