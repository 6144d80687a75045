/*
 * Fetches an account's buy-car order list for a page number through
 * BuyCarBusiness.getBuyCarOrderList and passes the returned Bundle to an onGetFinishedListener.
 * The constructor keeps the account id and page number and passes the context, message and true to
 * BaseCustomDialogTask. onPostExecute forwards the Bundle it receives.
 */
package com.gartetro.yxzj.business.asyntask.buycar;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.asyntask.BaseCustomDialogTask;
import com.gartetro.yxzj.business.httpbusiness.BuyCarBusiness;

public class GetBuyCar_Order_ListTask extends BaseCustomDialogTask
{
	private Context cxt;

	Bundle result = new Bundle();
	private onGetFinishedListener listener;
	private String account_id;
	/**
	 * The page number is kept as a String and sent as given, whereas GetYuYue_Order_ListTask takes
	 * its page as an Integer; no parsing or range check happens here.
	 */
	private String page_number;

	public GetBuyCar_Order_ListTask(Context context, String message, String account_id, String page_number, onGetFinishedListener listener)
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
		result = BuyCarBusiness.getInstance().getBuyCarOrderList(account_id, page_number);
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
