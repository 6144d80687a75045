/*
 * Requests a buy-car order for an account, car and order type through
 * BuyCarBusiness.getBuyCarOrder and passes the returned Bundle to an
 * onGetOrderConfirmListFinishedListener. The constructor stores the three values and passes the
 * context, message and true to BaseCustomDialogTask. onPostExecute forwards the Bundle it
 * receives.
 */
package com.gartetro.yxzj.business.asyntask.buycar;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.BuyCarBusiness;

public class GetOrderConfirmListTask extends BaseCustomDialogTask
{
	private Context cxt;

	Bundle result = new Bundle();
	private onGetOrderConfirmListFinishedListener listener;
	private String account_id;
	private String order_type;
	private String car_id;

	public GetOrderConfirmListTask(Context context, String message, String account_id, String car_id, String order_type,
			onGetOrderConfirmListFinishedListener listener)
	{
		super(context, message, true);
		this.cxt = context;
		this.account_id = account_id;
		this.car_id = car_id;
		this.order_type = order_type;
		this.listener = listener;
	}

	@Override
	protected Bundle doInBackground(Integer... params)
	{
		// This takes the same arguments in the same order as AddOrderConfirmListTask but calls
		// getBuyCarOrder rather than addBuyCarOrder, so swapping the two tasks changes which
		// BuyCarBusiness method runs.
		result = BuyCarBusiness.getInstance().getBuyCarOrder(account_id, car_id, order_type);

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
			listener.onGetOrderConfirmListFinished(result);
		}
	}

	public interface onGetOrderConfirmListFinishedListener
	{
		public void onGetOrderConfirmListFinished(Bundle data);
	}
}
