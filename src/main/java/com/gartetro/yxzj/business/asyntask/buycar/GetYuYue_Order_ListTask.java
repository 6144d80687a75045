/*
 * Fetches an account's appointment order list for a page number through
 * BuyCarBusiness.getBuyCarAppointmentOrderList and passes the returned Bundle to an
 * onGetFinishedListener. The constructor passes the context, message and true to
 * BaseCustomDialogTask. onPostExecute forwards the Bundle it receives.
 */
package com.gartetro.yxzj.business.asyntask.buycar;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.BuyCarBusiness;

public class GetYuYue_Order_ListTask extends BaseCustomDialogTask
{
	private Context cxt;

	Bundle result = new Bundle();
	private onGetFinishedListener listener;
	private String account_id;
	/**
	 * Kept as an Integer, so it may be null; the value is passed to the business call exactly as
	 * stored.
	 */
	private Integer page_number;

	public GetYuYue_Order_ListTask(Context context, String message, String account_id, Integer page_number, onGetFinishedListener listener)
	{
		super(context, message, true);
		this.cxt = context;
		this.account_id = account_id;
		this.page_number = page_number;
		this.listener = listener;
	}

	@Override
	protected Bundle doInBackground(Integer... params)
	{
		result = BuyCarBusiness.getInstance().getBuyCarAppointmentOrderList(account_id, page_number);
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
		// Without a listener the page result is dropped.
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
