/*
 * Runs one payment request off the UI thread through Pay_Business.appPay and hands the returned
 * Bundle to an AppPayFinishedListener. All request values are fixed at construction, so each
 * instance pays one order.
 */
package com.gartetro.yxzj.business.asyntask;

import android.content.Context;
import android.os.Bundle;

import com.gartetro.core.widget.CustomProgressDialog;
import com.gartetro.yxzj.business.httpbusiness.Pay_Business;

public class AppPayTask extends BaseCustomDialogTask {

	Bundle result = new Bundle();
	private Context cxt;
	private String account_id;
	private String channel_type;
	private String order_id;
	private Double pay_money;

	private String order_type;
	private AppPayFinishedListener appPayFinishedListener;

	public AppPayTask(Context cxt, String title, String account_id,
			Double pay_money, String channel_type, String order_id,
			String order_type, AppPayFinishedListener appPayFinishedListener) {
		// Passes true for isShowDialog and false for iscancancel.
		super(cxt, title, true, false);
		this.cxt = cxt;
		this.account_id = account_id;
		this.channel_type = channel_type;
		this.order_id = order_id;
		this.pay_money = pay_money;
		this.order_type = order_type;
		this.appPayFinishedListener = appPayFinishedListener;
	}

	@Override
	protected Bundle doInBackground(Integer... params) {
		// The execute params are ignored; the stored fields go to appPay in its own order, with
		// pay_money after channel_type and before order_id, unlike the constructor order.
		result = Pay_Business.getInstance().appPay(account_id, channel_type,
				pay_money, order_id, order_type);
		return result;

	}

	@Override
	protected void onPreExecute(CustomProgressDialog customProgressDialog) {
		super.onPreExecute(customProgressDialog);
	}

	@Override
	protected void onPostExecute(CustomProgressDialog customProgressDialog,
			Bundle result) {

		// With a null listener the result Bundle is dropped.
		if (appPayFinishedListener != null) {
			appPayFinishedListener.onAppPayFinishedListener(result);
		}

	}

	public interface AppPayFinishedListener {
		public void onAppPayFinishedListener(Bundle result);
	}
}
