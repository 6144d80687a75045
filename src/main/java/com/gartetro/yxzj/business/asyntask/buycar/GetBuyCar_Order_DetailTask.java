/*
 * Loads the details of one buy-car order for an account through
 * BuyCarBusiness.getBuyCarOrderDetails and hands the Bundle to an onGetFinishedListener. Unlike
 * most tasks here, it passes false as the third argument to BaseCustomDialogTask. doInBackground
 * uses the account and order ids from the constructor, and onPostExecute forwards the Bundle it
 * receives.
 */
package com.gartetro.yxzj.business.asyntask.buycar;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.BuyCarBusiness;

public class GetBuyCar_Order_DetailTask extends BaseCustomDialogTask
{
	private Context cxt;

	Bundle result = new Bundle();
	private onGetFinishedListener listener;
	private String account_id;
	private String order_id;

	public GetBuyCar_Order_DetailTask(Context context, String message, String account_id, String order_id, onGetFinishedListener listener)
	{
		super(context, message, false);
		this.cxt = context;
		this.account_id = account_id;
		this.order_id = order_id;
		this.listener = listener;
	}

	@Override
	protected Bundle doInBackground(Integer... params)
	{
		result = BuyCarBusiness.getInstance().getBuyCarOrderDetails(account_id, order_id);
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
		// A missing listener means the order details are dropped without notice.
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
