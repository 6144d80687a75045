/*
 * Submits a buy-car order through BuyCarBusiness.addBuyCarOrder and reports the returned Bundle to
 * an onAddOrderConfirmListFinishedListener. The constructor takes the account id, car id and order
 * type, stores them, and passes the context, message and true to BaseCustomDialogTask.
 * doInBackground sends the three values in that same order, and onPostExecute forwards the Bundle
 * it receives.
 */
package com.gartetro.yxzj.business.asyntask.buycar;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.BuyCarBusiness;

public class AddOrderConfirmListTask extends BaseCustomDialogTask
{
	private Context cxt;

	Bundle result = new Bundle();
	private onAddOrderConfirmListFinishedListener listener;
	private String account_id;
	private String order_type;
	private String car_id;

	public AddOrderConfirmListTask(Context context, String message, String account_id, String car_id, String order_type,
			onAddOrderConfirmListFinishedListener listener)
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
		// The argument order account_id, car_id, order_type follows the constructor, not the field
		// declarations, so any new parameter has to be added to both in step.
		result = BuyCarBusiness.getInstance().addBuyCarOrder(account_id, car_id, order_type);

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

	public interface onAddOrderConfirmListFinishedListener
	{
		public void onGetOrderConfirmListFinished(Bundle data);
	}
}
